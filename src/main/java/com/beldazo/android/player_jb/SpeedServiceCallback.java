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
	public final void onPositionChanged(final int position) {
	}

	@Override
	public final void onPlayingChanged(final boolean playing) {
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
	public final void onSeekCompleted(final int position) {
	}

	@Override
	public final void onTrackChanged(final String path) {
	}

	/**
	 * A speed change from the service redraws the display from getMinTempo with the flag true. A
	 * RemoteException is only logged.
	 */
	@Override
	public final void onSpeedChanged() {
		try {
			SpeedActivity.updateSpeedDisplay(activity,
					activity.player.getMinTempo(), true);
		} catch (final RemoteException e) {
			e.printStackTrace();
		}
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
	 * The ad state is mirrored from the service into AdBannerManager. onAdsDisabled sets the
	 * opposite value.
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
			SpeedActivity.refreshSpeed(activity);
			break;
		}
	}
}
