/*
 * Receives player service callbacks for a SpeedActivity, with 13 of its 17 handlers doing nothing.
 * An empty buffer redisplays the speed read back from getMinTempo, loop start and end flip
 * AdBannerManager's flag, and a range change with code 20002 starts the activity's speed worker.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

/** サービスコールバック */
final class SpeedServiceCallback extends AudioPlayerCallbackStub {

	final SpeedActivity activity;

	SpeedServiceCallback(final SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionUpdate(final int position) {
	}

	@Override
	public final void onPlayingChanged(final boolean playing) {
	}

	@Override
	public final void onPlaybackCompleted() {
	}

	@Override
	public final void onTrackPrepared() {
	}

	@Override
	public final void onTrackStopped() {
	}

	@Override
	public final void onPlaybackPaused() {
	}

	@Override
	public final void onBufferChanged(final int position) {
	}

	@Override
	public final void onTagChanged(final String path) {
	}

	@Override
	public final void onBufferEmpty() {
		try {
			// The value is fetched from the service when the buffer empties; if that remote call
			// fails the display is left as it was.
			SpeedActivity.showSpeed(activity,
					activity.player.getMinTempo(), true);
		} catch (final RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onBufferFull() {
	}

	@Override
	public final void onSeekStarted() {
	}

	@Override
	public final void onSeekFinished() {
	}

	/**
	 * The ad state is mirrored from the service into AdBannerManager. onLoopEnded sets the
	 * opposite value.
	 */
	@Override
	public final void onLoopStarted() {
		AdBannerManager.setAdsDisabled(false);
	}

	@Override
	public final void onLoopEnded() {
		AdBannerManager.setAdsDisabled(true);
	}

	@Override
	public final void onVolumeChanged() {
	}

	@Override
	public final void onErrorOccurred() {
	}
	
	@Override
	public final void onRangeChanged(final int what, final int arg) {
		// Any other what code is ignored, and arg is not used in any case.
		switch (what) {
		case 20002:
			SpeedActivity.startSpeedWorker(activity);
			break;
		}
	}
}
