/*
 * Connects IntentReceiverActivity to the player service. The binder is wrapped by
 * AudioPlayerStub.asInterface, stored in the activity's audioPlayer and given the activity's
 * playerCallback; disconnection sets audioPlayer back to null.
 */
package com.beldazo.android.player_jb;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class IntentReceiverServiceConnection implements ServiceConnection
{
	final IntentReceiverActivity         activity;

	IntentReceiverServiceConnection (IntentReceiverActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final void onServiceConnected (final ComponentName name, 
                                         final IBinder service)
	{
		activity.audioPlayer = AudioPlayerStub.asInterface (service);

		try
		{
			activity.audioPlayer.registerCallback (activity.playerCallback);
		}
		catch (final RemoteException e)
		{
			e.printStackTrace ();
		}
	}

	@Override
	public final void onServiceDisconnected (ComponentName name)
	{
		activity.audioPlayer = null;
	}
}
