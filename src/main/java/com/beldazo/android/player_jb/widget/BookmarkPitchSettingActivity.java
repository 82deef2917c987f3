/*
 * Lets the user pick a pitch for a single bookmark and saves it. start() puts the target bookmark
 * and the limits into static state and then launches the screen, so every instance depends on
 * start() having run first. The instance binds the audio service and queues a handler message.
 * When a value is chosen or cleared, it writes the bookmark to the store, calls pausePlayback and
 * finishes.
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

public class BookmarkPitchSettingActivity extends NumberInputActivityBase {

	/**
	 * Written by start() and read by the instance methods. It stays null until start() runs, so
	 * showBookmarkPitch and both value callbacks need start() to have been called first.
	 */
	static Bookmark bookmark = null;

	IAudioPlayer audioPlayer = null;
	private BookmarkPitchServiceConnection playerConnection = null;
	private Analytics tracker = null;
	IAudioPlayerCallback playerCallback = new ReceiverCallback(this);
	private PitchSettingHandler handler = new PitchSettingHandler(this);

	// Shows the pitch stored in the bookmark as the current value
	static void showBookmarkPitch(BookmarkPitchSettingActivity activity) {
		activity.setValue(bookmark.pitch.floatValue());
	}

	public static void start(Activity activity, Bookmark target, float currentPitch, float defaultPitch) {
		bookmark = target;
		setLimits(defaultPitch, currentPitch);
		activity.startActivity(new Intent(activity, BookmarkPitchSettingActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		super.onCreate(savedInstanceState);
		// A new instance has no service yet, so it binds here. The connection is kept in a field
		// so that onDestroy can unbind the same object.
		if (audioPlayer == null) {
			playerConnection = new BookmarkPitchServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}
		// Pitch starts from a pending value of 0, while the speed screen starts from 1.
		setPendingValue(0.0F);
		// sendEmptyMessage only queues message 1, so the handler's work runs after onCreate has
		// returned.
		handler.sendEmptyMessage(1);
		tracker = new Analytics();
	}

	@Override
	protected void onDestroy() {
		try {
			if (audioPlayer != null) {
				// Unregisters the callback before the unbind below, while the service binder is
				// still held. A remote failure is only logged, and the unbind still happens.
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
			// Returns false when no service is bound yet or when the remote isReady call throws.
			result = audioPlayer != null &&  audioPlayer.isReady();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	final protected void onValueReady(float value) {
		bookmark.pitchOn = true;
		bookmark.pitch = value;
		// The bookmark is stored with pitchOn set to true and the new pitch together, in one
		// update.
		saveBookmark(bookmark);
		finish();
	}

	@Override
	final protected void onValueCleared() {
		// Only the flag is cleared, so the last pitch value stays in the bookmark and is saved
		// with it.
		bookmark.pitchOn = false;
		saveBookmark(bookmark);
		pausePlayback();
		finish();
	}

	private void saveBookmark(Bookmark bookmark) {
		// Builds a new store over the bookmarks directory for each save. pausePlayback runs before
		// the update is written.
		final BookmarkStore store = new BookmarkStore(MyApp.getBookmarksDir());
		pausePlayback();
		store.update(bookmark);
	}

	private void pausePlayback() {
		try {
			if (audioPlayer != null) {
				// Called with fixed arguments. It is skipped when no service is bound, and remote
				// errors are only logged.
				audioPlayer.setLoopRange(10001, 0, 0L);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
