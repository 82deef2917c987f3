/*
 * Click listener that flips bass boost on the activity's player and sets the enable toggle to
 * match the new state.
 */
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
		// Does nothing until the service connection has set player.
		if (this.activity.player == null)
		{
			return;
		}
		try
		{
			if (this.activity.player.isBassBoostEnabled())
			{
				this.activity.player.setBassBoostEnabled(false);
				// The toggle changes only after the player call returns, so a RemoteException
				// leaves it as it was.
				this.activity.enableToggle.setChecked(false);
			}
			else
			{
				this.activity.player.setBassBoostEnabled(true);
				this.activity.enableToggle.setChecked(true);
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
