/*
 * Null-object player callback: all seventeen handlers return at once, so a screen can register it
 * with the player and have no event change its state.
 */
package com.beldazo.android.player_jb;

import android.app.Activity;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;

/**
 * Player callback of the screens that only register one (IntentReceiverActivity, RearrangeActivity and the small
 * screens in widget/); no event is acted on.
 */
public final class ReceiverCallback extends AudioPlayerCallbackStub {
	/**
	 * Stored here but never read in this class.
	 */
	final Activity activity;
	public ReceiverCallback(Activity activity) { this.activity = activity; }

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
	 * Unlike the history, equalizer and search callbacks, these loop handlers leave
	 * AdBannerManager's flag untouched.
	 */
	@Override public final void onLoopStarted() {}
	@Override public final void onLoopEnded() {}
	@Override public final void onVolumeChanged() {}
	@Override public final void onErrorOccurred() {}
	/**
	 * Range event 20002 is ignored as well, so a screen that uses this callback does not react to
	 * it.
	 */
	@Override public final void onRangeChanged(int what, int extra) {}
}
