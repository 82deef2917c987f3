/*
 * Stores the player interface in VolumeActivity.player when the service binds and registers the
 * activity's callback field; on disconnect player becomes null.
 */
package com.beldazo.android.player_jb;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

/** サービス接続管理 */
final class VolumeServiceConnection implements ServiceConnection {

	final VolumeActivity activity;

	VolumeServiceConnection(final VolumeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(final ComponentName name,
			final IBinder service) {
		activity.player = AudioPlayerStub.asInterface(service);
		try {
			// A failed registration is only printed, leaving player set but with no callbacks
			// arriving.
			activity.player.registerCallback(activity.callback);
		} catch (final RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		activity.player = null;
	}
}
