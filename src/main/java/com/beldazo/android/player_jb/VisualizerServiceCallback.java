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
	public final void onPositionChanged(final int position) {
	}

	@Override
	public final void onPlayingChanged(final boolean playing) {
		// The playing state goes to the handler as 11 (started) or 12 (stopped), matching the
		// cases in VisualizerHandler, instead of touching views here.
		if (playing)
			activity.handler.sendEmptyMessage(11);
		else
			activity.handler.sendEmptyMessage(12);
	}

	@Override
	public final void onTrackStarted() {
	}

	@Override
	public final void onTrackEnded() {
	}

	@Override
	public final void onBufferingStarted() {
	}

	@Override
	public final void onBufferingEnded() {
	}

	@Override
	public final void onSeekCompleted(int position) {
	}

	@Override
	public final void onTrackChanged(final String path) {
	}
	
	@Override
	public final void onSpeedChanged() {
	}

	@Override
	public final void onPrepared() {
	}

	@Override
	public final void onStopped() {
	}

	@Override
	public final void onCompleted() {
	}

	/**
	 * The ad state is mirrored into AdBannerManager. onAdsDisabled sets the opposite value.
	 */
	@Override
	public final void onAdsEnabled() {
		AdBannerManager.setAdsDisabled(false);
	}
	
	@Override
	public final void onAdsDisabled() {
		AdBannerManager.setAdsDisabled(true);
	}

	@Override
	public final void onHistoryCleared() {
	}

	@Override
	public final void onStateChanged() {
	}

	/**
	 * Only event 20002 is handled; any other code is ignored.
	 */
	@Override
	public final void onEvent(final int what, final int arg) {
		switch (what) {
		case 20002:
			VisualizerActivity.onPlayerEvent(activity);
			break;
		}
	}
}
