package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;

final class PlayToggleListener implements View.OnClickListener
{
	final EqualizerActivity activity;
	
	PlayToggleListener(EqualizerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			// The service state is flipped first and the checkbox follows it, so a RemoteException
			// leaves the checkbox unchanged.
			if (this.activity.audioPlayer.isBassBoostEnabled())
			{
				this.activity.audioPlayer.setBassBoostEnabled(false);
				this.activity.bassBoostCheckBox.setChecked(false);
			}
			else
			{
				this.activity.audioPlayer.setBassBoostEnabled(true);
				this.activity.bassBoostCheckBox.setChecked(true);
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
