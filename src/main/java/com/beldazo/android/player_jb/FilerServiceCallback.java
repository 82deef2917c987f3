/*
 * Bridges audio-player service callbacks to FilerActivity's list and shared state. Playback
 * completion redraws the rows, range type 20002 starts the background task, and tag text is queued
 * to the activity's handler. Loop start and end set the ads-disabled flag, and a volume change
 * clears the current folder's cached scroll state before reloading it.
 */
package com.beldazo.android.player_jb;

import android.os.Message;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

/**
 * Service callback for the file browser; only track changes, service events, messages, the ad flag
 * and the reload request are acted on.
 */
final class FilerServiceCallback extends AudioPlayerCallbackStub {

	final FilerActivity activity;
	
	FilerServiceCallback(FilerActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onBufferEmpty() {
		
	}
	
	@Override
	public final void onTrackStopped() {
		
	}
	
	@Override
	public final void onPlaybackPaused() {

	}
	
	@Override
	public final void onBufferFull() {

	}
	
	@Override
	public final void onBufferChanged(int error) {
		
	}
	
	@Override
	public final void onPositionUpdate(int progress) {
		
	}
	
	@Override
	public final void onSeekStarted() {
		
	}
	
	@Override
	public final void onPlaybackCompleted() {
		// Redraws the visible rows, so FileEntryAdapter reruns updatePlayingIndicator for each
		// one.
		activity.listView.invalidateViews();
	}
	
	@Override
	public final void onPlayingChanged(boolean mute) {
		
	}
	
	@Override
	public final void onTrackPrepared() {

	}
	
	@Override
	public final void onSeekFinished() {
		
	}
	
	@Override
	public final void onRangeChanged(int type, int value) {
		// The value argument is unused, and types other than 20002 are ignored.
		switch (type) {
		case 20002:
			FilerActivity.startBackgroundTask(activity);
			break;
		}
	}
	
	@Override
	public final void onTagChanged(String message) {
		// Queued as message 10 with zero delay, so FilerHandler shows the toast on the handler's
		// thread rather than the thread delivering this callback.
		activity.handler.sendMessageDelayed(Message.obtain(activity.handler, 10, message), 0);
	}
	
	@Override
	public final void onLoopStarted() {
		// onLoopStarted clears the ads-disabled flag, onLoopEnded sets it.
		AdBannerManager.setAdsDisabled(false);
	}
	
	@Override
	public final void onLoopEnded() {
		AdBannerManager.setAdsDisabled(true);
	}
	
	@Override
	public final void onVolumeChanged() {

		// reset scroll position cache
		try {
			// Both maps are checked for null, and an UnsupportedOperationException from an
			// unmodifiable map is printed rather than thrown, so the folder reload below still
			// runs with the cache already cleared.
			if (null != FilerActivity.scrollPositions) {
				FilerActivity.scrollPositions.remove(FilerActivity.currentFolder);
			}
			if (null != FilerActivity.scrollOffsets) {
				FilerActivity.scrollOffsets.remove(FilerActivity.currentFolder);
			}
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}

		// reload the current directory
		activity.listFolder(FilerActivity.currentFolder);
	}
	
	@Override
	public final void onErrorOccurred() {
		
	}
}
