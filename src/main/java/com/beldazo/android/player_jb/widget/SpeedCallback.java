package com.beldazo.android.player_jb.widget;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;

/**
 * Player callback of the bookmark speed pad (BookmarkSpeedSettingActivity); no event is acted on.
 */
final class SpeedCallback extends AudioPlayerCallbackStub {
	final BookmarkSpeedSettingActivity activity;
	SpeedCallback(BookmarkSpeedSettingActivity activity) { this.activity = activity; }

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
	@Override public final void onLoopStarted() {}
	@Override public final void onLoopEnded() {}
	@Override public final void onVolumeChanged() {}
	@Override public final void onErrorOccurred() {}
	@Override public final void onRangeChanged(int what, int extra) {}
}
