/*
 * Receives player-service callbacks for an activity and turns two of them into changes of the
 * AdBannerManager ads-disabled flag: onLoopStarted clears it and onLoopEnded sets it. Every other
 * callback has an empty body, so those events are dropped without effect.
 */
package com.beldazo.android.player_jb;

import android.app.Activity;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

/** Service callback of SettingActivity and CacheInitializeActivity: only the ad flags (codes 13/14) are acted on. */
public final class SettingsPlayerCallback extends AudioPlayerCallbackStub {

	final Activity activity;

	public SettingsPlayerCallback(final Activity activity) {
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
	public final void onBufferChanged(final int value) {
	}

	@Override
	public final void onTagChanged(final String text) {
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

	@Override
	public final void onLoopStarted() {
		// Clears the flag passed to AdBannerManager; onLoopEnded below sets it again, so whichever
		// of the two callbacks arrives last decides the flag.
		AdBannerManager.setAdsDisabled(false);
	}

	@Override
	public final void onLoopEnded() {
		// Passes true, the opposite of onLoopStarted.
		AdBannerManager.setAdsDisabled(true);
	}

	@Override
	public final void onVolumeChanged() {
	}

	@Override
	public final void onErrorOccurred() {
	}

	@Override
	public final void onRangeChanged(final int what, final int extra) {
	}
}
