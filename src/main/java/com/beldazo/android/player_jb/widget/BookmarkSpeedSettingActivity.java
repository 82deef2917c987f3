/*
 * Lets the user pick a playback speed (tempo) for a single bookmark and saves it. start() stores
 * the target bookmark and the limits in static fields before launching, so the instance relies on
 * start() having been called. onCreate binds the audio service and queues a handler message.
 * Picking a value saves tempoOn as true together with the new tempo; clearing saves tempoOn as
 * false. Both paths then call pausePlayback and close the screen.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.ReceiverCallback;
import com.beldazo.android.player_jb.base.NumberInputActivityBase;
import com.beldazo.android.player_jb.media.Bookmark;
import com.beldazo.android.player_jb.media.BookmarkStore;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.Analytics;

public class BookmarkSpeedSettingActivity extends NumberInputActivityBase {

	/**
	 * Static and shared with start(). It is null until start() assigns it, and showBookmarkSpeed
	 * and the value callbacks dereference it directly.
	 */
	static Bookmark bookmark = null;

	IAudioPlayer audioPlayer = null;
	private BookmarkServiceConnection playerConnection = null;
	private Analytics tracker = null;
	IAudioPlayerCallback playerCallback = new ReceiverCallback(this);
	private BookmarkSpeedHandler handler = new BookmarkSpeedHandler(this);

	// Shows the speed stored in the bookmark as the current value
	static void showBookmarkSpeed(BookmarkSpeedSettingActivity activity) {
		activity.setValue(bookmark.tempo.floatValue());
	}

	public static void start(Activity activity, Bookmark target, float currentSpeed, float defaultSpeed) {
		bookmark = target;
		setLimits(defaultSpeed, currentSpeed);
		activity.startActivity(new Intent(activity, BookmarkSpeedSettingActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		super.onCreate(savedInstanceState);
		// A fresh instance always has a null audioPlayer, so the service is bound and the
		// connection is kept for unbinding in onDestroy.
		if (audioPlayer == null) {
			playerConnection = new BookmarkServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}
		// Speed begins from a pending value of 1, unlike the pitch screen, which uses 0.
		setPendingValue(1.0F);
		// The message is only queued here, so the handler acts after onCreate completes.
		handler.sendEmptyMessage(1);
		tracker = new Analytics();
	}

	@Override
	protected void onDestroy() {
		try {
			if (audioPlayer != null) {
				// The callback is removed before the unbind. If the remote call throws, the error
				// is logged and the unbind below still runs.
				audioPlayer.unregisterCallback(playerCallback);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, playerConnection);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		tracker.trackScreen(this);
	}

	@Override
	protected void onStop() {
		tracker.noOp();
		super.onStop();
	}

	final boolean isPlaying() {
		boolean result = false;
		try {
			// Returns false both while the service is not yet bound and when the remote isReady
			// call fails.
			result = audioPlayer != null &&  audioPlayer.isReady();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	final protected void onValueReady(float value) {
		bookmark.tempoOn = true;
		// The float is stored in tempo, and tempoOn is set so the saved bookmark carries both.
		bookmark.tempo = value;
		saveBookmark(bookmark);
		finish();
	}

	@Override
	final protected void onValueCleared() {
		// Clears only the flag; the previous tempo value is kept and written back with it.
		bookmark.tempoOn = false;
		saveBookmark(bookmark);
		pausePlayback();
		finish();
	}

	private void saveBookmark(Bookmark bookmark) {
		// Creates a store over the bookmarks directory for each save, and calls pausePlayback
		// before writing.
		final BookmarkStore store = new BookmarkStore(MyApp.getBookmarksDir());
		pausePlayback();
		store.update(bookmark);
	}

	private void pausePlayback() {
		try {
			// Fixed arguments; nothing happens without a bound service, and a RemoteException is
			// only logged.
			if (audioPlayer != null) audioPlayer.setLoopRange(10001, 0, 0L);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
