/*
 * Connects PlaylistAddingActivity to the audio player service. The AudioPlayerStub.asInterface
 * proxy is stored in player and playerCallback is registered on it. On disconnect player is set
 * back to null, so later users must expect null.
 */
package com.beldazo.android.player_jb.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class PlaylistAddingServiceConnection implements ServiceConnection {

	final PlaylistAddingActivity activity;

	PlaylistAddingServiceConnection(PlaylistAddingActivity self) {
		activity = self;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder svc) {
		activity.player = AudioPlayerStub.asInterface(svc);
		try {
			activity.player.registerCallback(activity.playerCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.player = null;
	}
}
