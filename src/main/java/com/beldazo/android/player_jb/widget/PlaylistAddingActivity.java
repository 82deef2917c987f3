/*
 * Shows a title-less screen with an adding message while items are added to the player's queue
 * through the bound service. The static startAddingMode1 to startAddingMode3 methods each record a
 * mode number and ids in static fields and then start this activity with an intent that has no
 * extras. The mode and ids therefore travel only through those statics, and each later launch
 * overwrites them. onCreate binds the service, shows the message and queues message 1.
 * startAddingTask runs a task on a new thread, updatePlaylist passes a name to the player, and
 * Back presses are swallowed.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.ReceiverCallback;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;

public class PlaylistAddingActivity extends Activity {

	// Parameters for each mode
	static int launchMode;
	static String payload = null;
	static String payloadOne = null;
	static String payloadTwo = null;
	static String payloadThree = null;

	// AIDL binding
	IAudioPlayer player = null;
	private PlaylistAddingServiceConnection playerConnection = null;

	// Callback
	IAudioPlayerCallback playerCallback = new ReceiverCallback(this);

	// Handler
	PlaylistAddingHandler handler = new PlaylistAddingHandler(this);

	/**
	 * Expects player to be bound; the name goes to setTitle, and a RemoteException is logged
	 * instead of thrown.
	 */
	void updatePlaylist(String name) {
		try {
			player.setTitle(name);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	// Runs the adding work off the UI thread
	void startAddingTask() {
		// Starts a new thread on every call, so this returns at once and the task runs off the UI
		// thread.
		new Thread(new PlaylistAddingTask(this)).start();
	}

	public static void startAddingMode1(Context context, String queueId, String trackId) {
		launchMode = 1;
		payload = queueId;
		payloadOne = trackId;
		context.startActivity(new Intent(context, PlaylistAddingActivity.class));
	}
	public static void startAddingMode2(Context context, String queueId, String albumId) {
		launchMode = 2;
		payload = queueId;
		payloadTwo = albumId;
		context.startActivity(new Intent(context, PlaylistAddingActivity.class));
	}
	public static void startAddingMode3(Context context, String queueId, String songUri) {
		launchMode = 3;
		payload = queueId;
		payloadThree = songUri;
		context.startActivity(new Intent(context, PlaylistAddingActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		// Orientation, theme and locale are all applied before super.onCreate creates the window.
		this.setRequestedOrientation(ProUnlock.getMode());
		this.setTheme(ThemeManager.getButtonDrawable());
		super.onCreate(savedInstanceState);
		// Android requires the no-title feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_playlist_adding);

		// Bind service
		if (player == null) {
			playerConnection = new PlaylistAddingServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}

		TextView titleText = (TextView)this.findViewById(R.id.messageText);
		titleText.setText(R.string.title_message_adding);

		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		try {
			if (player != null) {
				player.unregisterCallback(playerCallback);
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
	public boolean dispatchKeyEvent(KeyEvent event){
		if (event.getAction() == KeyEvent.ACTION_DOWN){
			int keyCode = event.getKeyCode();
			switch (keyCode) {
				// Back is consumed on key down without calling finish, so Back cannot close this
				// screen.
				case KeyEvent.KEYCODE_BACK:
					return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * False when no player is bound or the remote call throws; otherwise whatever isReady returns.
	 */
	final boolean isPlaying() {
		boolean isPlaying = false;

		try {
			isPlaying = (player != null) && player.isReady();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return isPlaying;
	}

}
