/*
 * Stores the bound audio-player interface on FilerActivity and registers the activity's callback
 * with it. On disconnect the field is set back to null, which the item-click handler checks before
 * opening files.
 */
package com.beldazo.android.player_jb;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class FilerServiceConnection implements ServiceConnection {

	final FilerActivity activity;
	
	FilerServiceConnection(FilerActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.audioPlayer = AudioPlayerStub.asInterface(service);
		try {
			// Registration follows storing the interface; a RemoteException is printed and leaves
			// audioPlayer set without a registered callback.
			activity.audioPlayer.registerCallback(activity.playerCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.audioPlayer = null;
	}
	
}
