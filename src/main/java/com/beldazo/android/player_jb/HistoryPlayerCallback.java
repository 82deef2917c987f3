/*
 * Player callback for HistoryActivity. Its only live handlers are loop start and loop end, which
 * set AdBannerManager's ad-disabled flag to false and then true, and range event 20002, which
 * starts the activity's background task. Every other event is accepted and dropped, so the service
 * may call any of them without effect.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

/**
 * Player callback of HistoryActivity: mirrors the ad flag and exits on event 20002.
 */
final class HistoryPlayerCallback extends AudioPlayerCallbackStub {
	/**
	 * The activity whose background task is started; set once at construction.
	 */
	final HistoryActivity activity;
	HistoryPlayerCallback(HistoryActivity activity) { this.activity = activity; }

	@Override public final void onPositionUpdate(int position) {}
	@Override public final void onPlayingChanged(boolean playing) {}
	@Override public final void onPlaybackCompleted() {}
	@Override public final void onTrackPrepared() {}
	@Override public final void onTrackStopped() {}
	@Override public final void onPlaybackPaused() {}
	@Override public final void onBufferChanged(int value) {}
	@Override public final void onTagChanged(String text) {}
	@Override public final void onBufferEmpty() {}
	@Override public final void onBufferFull() {}
	@Override public final void onSeekStarted() {}
	@Override public final void onSeekFinished() {}
	/**
	 * setAdsDisabled is a static setting, so the change is seen by any code that reads
	 * AdBannerManager.isAdsDisabled, such as PitchActivity's setup.
	 */
	@Override public final void onLoopStarted() { AdBannerManager.setAdsDisabled(false); }
	@Override public final void onLoopEnded() { AdBannerManager.setAdsDisabled(true); }
	@Override public final void onVolumeChanged() {}
	@Override public final void onErrorOccurred() {}

	@Override
	public final void onRangeChanged(int what, int extra) {
		// Only what = 20002 triggers anything; extra is never read.
		if (what == 20002) {
			HistoryActivity.startBackgroundTask(activity);
		}
	}
}
