/*
 * Runs off the calling thread after AudioPlayer.sleepQuietly(500). It pauses the playback service,
 * restores the player's left and right volumes, reads the paused position and passes it to
 * setEffectFlag with true, then possibly seeks back.
 */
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
			AudioPlayer.sleepQuietly(500);
			binder.player.audioPlaybackService.pause();
			binder.player.audioPlaybackService.setVolume(binder.player.leftVolume,
					binder.player.rightVolume);
			i = binder.player.audioPlaybackService.getPosition();
			binder.setEffectFlag(i, true);
			// Steps back rewindOnPauseMs unless the state is 10 or 11, clamped at 0: position 300
			// with offset 1000 seeks to 0.
			if ((binder.player.rewindOnPauseMs > 0)
					&& (10 != binder.player.playMode)
					&& (11 != binder.player.playMode)) {
				i -= binder.player.rewindOnPauseMs;
				if (i < 0) {
					i = 0;
				}
				binder.player.audioPlaybackService.seekTo(i);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Set after the catch so a RemoteException cannot leave busy set.
		binder.player.busy = false;
	}
}
