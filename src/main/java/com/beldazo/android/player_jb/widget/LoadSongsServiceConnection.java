/*
 * Service connection for LoadSongsActivity: on connect it wraps the binder as the player
 * interface, stores it on the activity and registers the activity's callback; on disconnect it
 * clears the reference.
 */
package com.beldazo.android.player_jb.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class LoadSongsServiceConnection implements ServiceConnection {
	final LoadSongsActivity activity;
	LoadSongsServiceConnection(LoadSongsActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// service connected
		activity.audioPlayer = AudioPlayerStub.asInterface(service);
		try {	// register callback
			// This call goes through the reference stored just above; a RemoteException is only
			// logged, leaving the player set but with no callback registered.
			activity.audioPlayer.registerCallback(activity.playerCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// service disconnected
		activity.audioPlayer = null;
	}
}
