/*
 * Connects MoreInfoActivity to the audio player service. On connect it stores the
 * AudioPlayerStub.asInterface proxy in audioPlayer and registers playerCallback with it. On
 * disconnect it sets audioPlayer back to null, so other code must check it before use.
 */
package com.beldazo.android.player_jb.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class MoreInfoServiceConnection implements ServiceConnection {

	final MoreInfoActivity activity;

	MoreInfoServiceConnection(MoreInfoActivity self) {
		activity = self;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder svc) {
		activity.audioPlayer = AudioPlayerStub.asInterface(svc);
		try {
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
