/*
 * Like PositionSyncTask, but it stops the service instead of pausing it, restores volumes and
 * calls setEffectFlag(0, false). busy is cleared even after a RemoteException.
 */
package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

final class ResetTask implements Runnable {
	final PlayerBinder binder;

	ResetTask(PlayerBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void run() {
		try {
			AudioPlayer.sleepQuietly(500);
			binder.player.audioPlaybackService.stop();
			binder.player.audioPlaybackService.setVolume(binder.player.leftVolume,
					binder.player.rightVolume);
			binder.setEffectFlag(0, false);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		binder.player.busy = false;
	}
}
