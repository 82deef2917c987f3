/*
 * Shows a dialog for picking a sleep-timer length from fixed presets and showing the time left on
 * the player's timer. The seek bar position indexes presetMinutes; onCreate restores it from
 * default shared preferences and onPause saves it again. While the activity is resumed, a Timer
 * runs a task every second after a one-second delay, and onPause cancels it. loadTimerTimes copies
 * the timer's start and end from the player, and updateCountdownText turns the end into the time
 * left. onDestroy unregisters the callback and unbinds the service.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.ReceiverCallback;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.DisplayUtil;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.util.Timer;

public class SleepTimerActivity extends Activity {

	/**
	 * Seek bar position i selects presetMinutes[i]; with nine entries progress runs 0..8, and
	 * index 0 means zero minutes.
	 */
	static final int[] presetMinutes = {
		0, // 00:00:00
		5, // 00:05:00
		10, // 00:10:00
		15, // 00:15:00
		20, // 00:20:00
		30, // 00:30:00
		45, // 00:45:00
		60, // 01:00:00
		120 // 02:00:00
	};

	// AIDL binding
	IAudioPlayer player = null;
	private SleepTimerServiceConnection playerConnection = null;

	SeekBar timerSeekBar = null;
	private TextView presetText = null;
	TextView countdownText = null;
	Button actionButton = null;

	long startTimeMillis = 0L;
	/**
	 * Compared with System.currentTimeMillis, so it holds a wall-clock time; 0 means no end is
	 * set.
	 */
	long endTimeMillis = 0L;

	// Timer and task
	private Timer countdownTimer = null;

	// Preferences
	private SharedPreferences preferences = null;

	// Tracker
	private Analytics tracker = null;

	// Callback
	IAudioPlayerCallback playerCallback = new ReceiverCallback(this);

	// Handler
	SleepTimerHandler handler = new SleepTimerHandler(this);

	// Reads the timer's start and end from the player
	void loadTimerTimes() {
		try {
			startTimeMillis = player.getStartOffset();
			endTimeMillis = player.getEndOffset();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Message 2 is queued even when the read failed and the old values remain.
		handler.sendEmptyMessage(2);
	}

	// Shows the time left as m:ss and returns it in milliseconds
	long updateCountdownText() {
		long remaining = 0L;
		int minutes;
		int seconds;
		// An end of 0 shows 0:00 and returns 0.
		if (0L != endTimeMillis) {
			long currentTimeMillis = System.currentTimeMillis();
			long diff = endTimeMillis - currentTimeMillis;
			// An end time already in the past leaves remaining at 0 instead of going negative.
			if (diff >= 0L) {
				remaining = diff;
			}
			// For example, 125500 ms left gives 2 minutes, and 125500 % 60000 = 5500 gives 5
			// seconds, shown as 2:05.
			minutes = (int) (remaining / 60000.0);
			seconds = (int) (remaining % 60000.0 / 1000.0);
		} else {
			seconds = 0;
			minutes = 0;
		}
		countdownText.setText(String.format(MyApp.getLocale(), "%d:%02d", minutes, seconds));
		return remaining;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		this.setTheme(ThemeManager.getButtonDrawable());
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sleeptimer);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		if (player == null) {
			playerConnection = new SleepTimerServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Width is fixed at 318 dp converted to pixels, and height wraps the content.
		this.getWindow().setLayout(DisplayUtil.dpToPx((Context)this, 318), WindowManager.LayoutParams.WRAP_CONTENT);
		setTitle(R.string.sleeptimer_activity_title);

		presetText = (TextView)this.findViewById(R.id.presetText);
		countdownText = (TextView)this.findViewById(R.id.counterText);
		actionButton = (Button)this.findViewById(R.id.toggleButton);

		timerSeekBar = (SeekBar)this.findViewById(R.id.seekBar);
		// The max is the last array index, so the bar can never select past presetMinutes.
		timerSeekBar.setMax(presetMinutes.length - 1);
		timerSeekBar.setOnSeekBarChangeListener(new SleepTimerSeekListener(this));

		actionButton.setOnClickListener(new SleepTimerToggleListener(this));

		Button closeButton = (Button)this.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new SleepTimerCloseListener(this));

		// Restores the last saved choice; 0 if nothing has been stored yet.
		int timerProgress = preferences.getInt("timer_progress", 0);
		timerSeekBar.setProgress(timerProgress);

		// The preset text is set directly because the listener is not guaranteed to fire for this
		// initial position.
		showPresetMinutes(timerProgress);

		handler.sendEmptyMessage(1);

		// Tracker
		tracker = new Analytics();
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
	protected void onResume() {
		super.onResume();

		// Run timer task
		countdownTimer = new Timer();
		// First run after one second, then once a second, on the Timer's own background thread.
		countdownTimer.schedule(
				new SleepTimerTask(this),
				1000L,
				1000L
		);
	}

	@Override
	protected void onPause() {
		// Cancel timer task
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}

		// Store preference
		int timerProgress = timerSeekBar.getProgress();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("timer_progress", timerProgress);
		// commit writes synchronously, so the choice is stored before the pause completes.
		editor.commit();

		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Analytics.trackScreen(this);
	}

	@Override
	protected void onStop() {
		Analytics.noOp();

		super.onStop();
	}

	/**
	 * presetIndex must be 0..8; the text shows minutes only.
	 */
	final void showPresetMinutes(int presetIndex) {
		presetText.setText(String.format(MyApp.getLocale(), "%d", presetMinutes[presetIndex]));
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
