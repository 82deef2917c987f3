/*
 * Shows a full-screen caching screen with no title bar and binds the audio service while it is
 * open. onCreate sets the title text and queues handler message 1. startCaching runs CacheInitTask
 * on a new thread, so the work stays off the UI thread. cacheReady is a static flag that
 * setCacheReady sets to 1 from outside; DeleteAlbumArtCachePreference does this right before
 * launching this screen. The back key is swallowed so it cannot dismiss the screen.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.SettingsPlayerCallback;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.ThemeManager;

public class CacheInitializeActivity extends Activity {

	/**
	 * Package-visible and static, so it lives beyond any single instance; setCacheReady is the
	 * only method shown that changes it.
	 */
	static int cacheReady = 0;

	IAudioPlayer audioPlayer = null;
	private CacheServiceConnection playerConnection = null;
	IAudioPlayerCallback playerCallback = new SettingsPlayerCallback(this);
	CacheInitializeHandler handler = new CacheInitializeHandler(this);

	// Runs the cache initialization on a background thread
	static void startCaching(CacheInitializeActivity activity) {
		// Each call starts a new thread, so calling it twice runs two tasks at the same time.
		new Thread(new CacheInitTask(activity)).start();
	}

	public static void setCacheReady() {
		cacheReady = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		// The theme is set before super.onCreate so that it applies when the window is created.
		setTheme(ThemeManager.getThemeResId());
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cache_initialize);
		if (audioPlayer == null) {
			playerConnection = new CacheServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}
		((TextView) findViewById(R.id.title_text)).setText(R.string.caching);
		// Queues message 1, so the handler runs after onCreate has finished setting up the view.
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		try {
			if (audioPlayer != null) {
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
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes the back key-down event so default back handling never sees it. Key-up events
		// and all other keys go to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	final boolean isPlaying() {
		boolean result = false;
		try {
			// Returns false when the service is not bound yet or when the remote call throws.
			result = audioPlayer != null &&  audioPlayer.isReady();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
}
