/*
 * Connects SettingActivity to the audio player service. On connect it wraps the binder with
 * AudioPlayerStub.asInterface, stores the proxy in the activity's audioPlayer field and registers
 * the activity's playerCallback. On disconnect it clears that field, so the activity stops calling
 * a dead proxy.
 */
package com.beldazo.android.player_jb;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class SettingServiceConnection implements ServiceConnection {
	final SettingActivity activity;

	SettingServiceConnection(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.audioPlayer = AudioPlayerStub.asInterface(service);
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
