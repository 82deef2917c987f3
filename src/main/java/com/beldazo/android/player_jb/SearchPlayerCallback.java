/*
 * Player callback for SearchResultActivity with four live handlers. Tag text goes to the
 * activity's uiHandler as message 10, loop start and loop end write AdBannerManager's ad-disabled
 * flag, and range event 20002 starts the activity's background task. The other handlers are empty.
 */
package com.beldazo.android.player_jb;

import android.os.Message;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

/**
 * Player callback of SearchResultActivity: mirrors the ad flag, exits on event 20002 and passes a
 * message text to the handler as a toast.
 */
final class SearchPlayerCallback extends AudioPlayerCallbackStub {
	final SearchResultActivity activity;
	SearchPlayerCallback(SearchResultActivity activity) { this.activity = activity; }

	@Override public final void onPositionUpdate(int position) {}
	@Override public final void onPlayingChanged(boolean playing) {}
	@Override public final void onPlaybackCompleted() {}
	@Override public final void onTrackPrepared() {}
	@Override public final void onTrackStopped() {}
	@Override public final void onPlaybackPaused() {}
	@Override public final void onBufferChanged(int value) {}
	/**
	 * Message.obtain targets uiHandler with what 10 and the text as obj, and sendMessage queues it
	 * there; the text is passed on unchecked.
	 */
	@Override public final void onTagChanged(String text) { activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 10, text)); }
	@Override public final void onBufferEmpty() {}
	@Override public final void onBufferFull() {}
	@Override public final void onSeekStarted() {}
	@Override public final void onSeekFinished() {}
	/**
	 * Loop start clears the disabled flag and onLoopEnded sets it again.
	 */
	@Override public final void onLoopStarted() { AdBannerManager.setAdsDisabled(false); }
	@Override public final void onLoopEnded() { AdBannerManager.setAdsDisabled(true); }
	@Override public final void onVolumeChanged() {}
	@Override public final void onErrorOccurred() {}

	@Override
	public final void onRangeChanged(int what, int extra) {
		// extra is not read, and any other what is dropped.
		if (what == 20002) {
			SearchResultActivity.startBackgroundTask(activity);
		}
	}
}
