/*
 * Relays player service callbacks for a VisualizerActivity: a playing change becomes handler
 * message 11 or 12, loop start and end flip AdBannerManager's flag, and range code 20002 starts
 * the state worker; the other 13 handlers do nothing.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

/** サービスコールバック */
final class VisualizerServiceCallback extends AudioPlayerCallbackStub {
	
	final VisualizerActivity activity;

	VisualizerServiceCallback(final VisualizerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositionUpdate(final int position) {
	}

	@Override
	public final void onPlayingChanged(final boolean playing) {
		// Posting to the handler instead of calling the activity lets VisualizerHandler apply its
		// visibility check, so a hidden activity ignores playback changes.
		if (playing)
			activity.handler.sendEmptyMessage(11);
		else
			activity.handler.sendEmptyMessage(12);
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
	public final void onBufferChanged(int position) {
	}

	@Override
	public final void onTagChanged(final String path) {
	}
	
	@Override
	public final void onBufferEmpty() {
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
	 * The ad state is mirrored into AdBannerManager. onLoopEnded sets the opposite value.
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
		// Other what codes are ignored, and arg is not used.
		switch (what) {
		case 20002:
			VisualizerActivity.startStateWorker(activity);
			break;
		}
	}
}
