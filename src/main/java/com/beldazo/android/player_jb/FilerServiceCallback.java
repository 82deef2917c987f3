package com.beldazo.android.player_jb;

import android.os.Message;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

/**
 * Service callback for the file browser; only metadata, service events, messages, focus changes
 * and playlist end are acted on.
 */
final class FilerServiceCallback extends AudioPlayerCallbackStub {

	final FilerActivity activity;
	
	FilerServiceCallback(FilerActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onStarted() {
		
	}
	
	@Override
	public final void onStopped() {
		
	}
	
	@Override
	public final void onPaused() {

	}
	
	@Override
	public final void onResumed() {

	}
	
	@Override
	public final void onError(int error) {
		
	}
	
	@Override
	public final void onProgress(int progress) {
		
	}
	
	@Override
	public final void onCompletion() {
		
	}
	
	@Override
	public final void onMetadataChanged() {
		activity.listView.invalidateViews();
	}
	
	@Override
	public final void onMuteChanged(boolean mute) {
		
	}
	
	@Override
	public final void onPrepared() {

	}
	
	@Override
	public final void onSeekComplete() {
		
	}
	
	@Override
	public final void onEvent(int type, int value) {
		// Only event type 20002 is acted on; other types are ignored.
		switch (type) {
		case 20002:
			activity.onServiceEvent();
			break;
		}
	}
	
	@Override
	public final void onMessage(String message) {
		// Posted through the activity's handler so the toast is shown from its thread; message 10
		// carries the text.
		activity.handler.sendMessageDelayed(Message.obtain(activity.handler, 10, message), 0);
	}
	
	@Override
	public final void onFocusLost() {
		// Losing focus re-enables ads, gaining it disables them.
		AdBannerManager.setAdsDisabled(false);
	}
	
	@Override
	public final void onFocusGained() {
		AdBannerManager.setAdsDisabled(true);
	}
	
	@Override
	public final void onPlaylistEnded() {

		// reset scroll position cache
		try {
			if (null != FilerActivity.scrollPositions) {
				FilerActivity.scrollPositions.remove(FilerActivity.currentPath);
			}
			if (null != FilerActivity.scrollOffsets) {
				FilerActivity.scrollOffsets.remove(FilerActivity.currentPath);
			}
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}

		// reload the current directory
		activity.loadDirectory(FilerActivity.currentPath);
	}
	
	@Override
	public final void onRepeat() {
		
	}
}
