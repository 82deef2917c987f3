package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

final class PositionSyncTask implements Runnable {
	final PlayerBinder binder;

	PositionSyncTask(PlayerBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void run() {
		int i;

		try {
			// Waits 500 ms before touching playback.
			AudioPlayer.sleepMs(500);
			binder.player.playback.resume();
			binder.player.playback.setVolume(binder.player.leftVolume,
					binder.player.rightVolume);
			i = binder.player.playback.getPosition();
			binder.setEffectFlag(i, true);
			// Steps back seekOffset ms unless the state is 10 or 11, clamped at 0: position 300
			// with offset 1000 seeks to 0.
			if ((binder.player.seekOffset > 0)
					&& (10 != binder.player.playState)
					&& (11 != binder.player.playState)) {
				i -= binder.player.seekOffset;
				if (i < 0) {
					i = 0;
				}
				binder.player.playback.seekTo(i);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Cleared even after a RemoteException, so the player is not left busy.
		binder.player.busy = false;
	}
}
