/*
 * Shows a fixed-width window that reads the bound player's state into a seek bar, text fields and
 * step buttons. onCreate applies locale and theme before super.onCreate, inflates the layout,
 * binds the service, caches every view and queues message 1 to the update handler. setUpControls
 * later fills those views from the player and attaches one listener per control. It therefore
 * needs both the view lookups and a non-null player first. The connection, handler and each
 * listener are given this activity, and Back closes the window.
 */
package com.beldazo.android.player_jb.widget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.beldazo.android.player_jb.util.TimeFormatUtil;

public class PlaybackPositionActivity extends FragmentActivity {

	// AIDL binding
	IAudioPlayer player = null;
	private PlaybackPositionServiceConnection playerConnection = null;

	/**
	 * setUpControls makes this visible as its last step, after every control has been filled and
	 * wired.
	 */
	LinearLayout panel = null;
	SeekBar positionSeekBar = null;
	TextView trackCountText = null;
	TextView titleText = null;
	TextView timeText = null;
	private TextView offsetText = null;
	TextView durationText = null;
	Button skipBackLargeButton = null;
	Button skipBackButton = null;
	Button skipForwardButton = null;
	Button skipForwardLargeButton = null;
	Button unitButton = null;
	ImageButton prevButton = null;
	ImageButton nextButton = null;
	Button closeButton = null;

	/**
	 * Stays -1 until setUpControls stores the player's current queue index.
	 */
	int lastPosition = -1;

	/**
	 * Chooses which label set updateSkipLabels shows; it starts on minutes.
	 */
	PositionUnit stepUnit = PositionUnit.MINUTE;

	// Tracker
	private Analytics tracker = null;

	// Callback
	IAudioPlayerCallback playerCallback = new ReceiverCallback(this);

	// Handler
	private PlaybackPositionHandler updateHandler = new PlaybackPositionHandler(this);

	// Fills the panel with the player's state and attaches the control listeners
	void setUpControls() {
		// These zero defaults remain if a remote call throws, and the title falls back to an empty
		// string, so the panel can still be filled.
		int duration = 0;
		int trackCount = 0;
		int trackNumber = 0;
		int position = 0;
		String title;

		try {
			lastPosition = player.getBufferMultiplier();
			trackNumber = player.getDuration();
			trackCount = player.getPosition();
			duration = player.getRepeatCount();
			position = player.getErrorCode();
			title = player.getTitle();
			// Negative values are clamped to zero, so the seek bar max and the formatted times
			// never start below zero.
			duration = duration < 0 ? 0 : duration;
		} catch (RemoteException e) {
			e.printStackTrace();
			title = "";
		}

		trackCountText.setText(String.format(MyApp.getLocale(), "%d/%d", trackNumber, trackCount));
		titleText.setText(title);
		timeText.setText(TimeFormatUtil.formatDuration(duration, 0L));
		durationText.setText(TimeFormatUtil.formatDuration(duration, duration));

		// The max must be set before setSeekProgress because that method clamps against the
		// current max.
		positionSeekBar.setMax(duration);
		positionSeekBar.setOnSeekBarChangeListener(new PlaybackPositionSeekListener(this));
		setSeekProgress(position);
		updateOffsetText(duration, position);

		skipBackLargeButton.setOnClickListener(new PlaybackPositionBigRewindListener(this));
		skipBackButton.setOnClickListener(new PlaybackPositionRewindListener(this));
		skipForwardButton.setOnClickListener(new PlaybackPositionForwardListener(this));
		skipForwardLargeButton.setOnClickListener(new PlaybackPositionBigForwardListener(this));
		unitButton.setOnClickListener(new PlaybackPositionUnitToggleListener(this));
		prevButton.setOnClickListener(new PlaybackPositionRestartListener(this));
		nextButton.setOnClickListener(new PlaybackPositionApplyListener(this));
		closeButton.setOnClickListener(new PlaybackPositionDoneListener(this));

		// Labels are set from stepUnit before the panel becomes visible.
		updateSkipLabels();
		panel.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		// Locale and theme are applied before super.onCreate so the window created there uses
		// them.
		this.setTheme(ThemeManager.getButtonDrawable());
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_playback_position);

		// Hardware key
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		if (player == null) {
			playerConnection = new PlaybackPositionServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}

		// Width is fixed at 318 dp converted to pixels, and height wraps the content.
		this.getWindow().setLayout(DisplayUtil.dpToPx((Context)this, 318), WindowManager.LayoutParams.WRAP_CONTENT);

		panel = (LinearLayout)this.findViewById(R.id.panel);
		positionSeekBar = (SeekBar)this.findViewById(R.id.seekBar);
		trackCountText = (TextView)this.findViewById(R.id.trackCountText);
		titleText = (TextView)this.findViewById(R.id.titleText);
		timeText = (TextView)this.findViewById(R.id.timeText);
		offsetText = (TextView)this.findViewById(R.id.msecText);
		durationText = (TextView)this.findViewById(R.id.durationText);
		skipBackLargeButton = (Button)this.findViewById(R.id.skipBackLargeButton);
		skipBackButton = (Button)this.findViewById(R.id.skipBackButton);
		skipForwardButton = (Button)this.findViewById(R.id.skipForwardButton);
		skipForwardLargeButton = (Button)this.findViewById(R.id.skipForwardLargeButton);
		unitButton = (Button)this.findViewById(R.id.unitButton);
		prevButton = (ImageButton)this.findViewById(R.id.prevButton);
		nextButton = (ImageButton)this.findViewById(R.id.nextButton);
		// The view with id okButton is stored as closeButton; the separate cancelButton below gets
		// its own close listener and is not kept in a field.
		closeButton = (Button)this.findViewById(R.id.okButton);

		Button panelButton = (Button)this.findViewById(R.id.cancelButton);
		panelButton.setOnClickListener(new PlaybackPositionCloseListener(this));

		// Queued rather than handled inline, so the handler processes message 1 after onCreate
		// returns.
		updateHandler.sendEmptyMessage(1);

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
	protected void onStart() {
		super.onStart();

		Analytics.trackScreen(this);
	}

	@Override
	protected void onStop() {
		Analytics.noOp();

		super.onStop();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Back is consumed on key down and finishes the activity; the key-up event and every other
		// key go to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN){
			int keyCode = event.getKeyCode();
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					finish();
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

	/**
	 * Clamps the value into 0..max before setting it; for example, with max 60000, -200 becomes 0
	 * and 75000 becomes 60000.
	 */
	void setSeekProgress(int value) {
		int max = positionSeekBar.getMax();
		if (value < 0) {
			value = 0;
		}
		if (max < value) {
			value = max;
		}
		positionSeekBar.setProgress(value);
	}

	/**
	 * Appends the millisecond part of the position padded to three digits; for example, position
	 * 61234 gives the suffix "+234" because 61234 % 1000 is 234.
	 */
	final void updateOffsetText(int durationMillis, int positionMillis) {
		offsetText.setText(String.format(MyApp.getLocale(), "%s   +%03d",
				TimeFormatUtil.formatDuration(durationMillis, positionMillis),
				positionMillis % 1000L));
	}

	final void updateSkipLabels() {
		// Each unit shows a small and a large step in both directions: 100 and 500 for MS, and 1
		// and 5 of the unit otherwise. These are display strings only; nothing here moves the
		// position.
		switch (stepUnit) {
			case MSEC:
				unitButton.setText("MS");
				skipBackLargeButton.setText(String.format(MyApp.getLocale(), "%+d", (-500)));
				skipBackButton.setText(String.format(MyApp.getLocale(), "%+d", (-100)));
				skipForwardButton.setText(String.format(MyApp.getLocale(), "%+d", 100));
				skipForwardLargeButton.setText(String.format(MyApp.getLocale(), "%+d", 500));
				break;
			case SECOND:
				unitButton.setText("S");
				skipBackLargeButton.setText(String.format(MyApp.getLocale(), "%+d %s", (-5), "s"));
				skipBackButton.setText(String.format(MyApp.getLocale(), "%+d %s", (-1), "s"));
				skipForwardButton.setText(String.format(MyApp.getLocale(), "%+d %s", 1, "s"));
				skipForwardLargeButton.setText(String.format(MyApp.getLocale(), "%+d %s", 5, "s"));
				break;
			case MINUTE:
				unitButton.setText("M");
				skipBackLargeButton.setText(String.format(MyApp.getLocale(), "%+d %s", (-5), "m"));
				skipBackButton.setText(String.format(MyApp.getLocale(), "%+d %s", (-1), "m"));
				skipForwardButton.setText(String.format(MyApp.getLocale(), "%+d %s", 1, "m"));
				skipForwardLargeButton.setText(String.format(MyApp.getLocale(), "%+d %s", 5, "m"));
				break;
			case HOUR:
				unitButton.setText("H");
				skipBackLargeButton.setText(String.format(MyApp.getLocale(), "%+d %s", (-5), "h"));
				skipBackButton.setText(String.format(MyApp.getLocale(), "%+d %s", (-1), "h"));
				skipForwardButton.setText(String.format(MyApp.getLocale(), "%+d %s", 1, "h"));
				skipForwardLargeButton.setText(String.format(MyApp.getLocale(), "%+d %s", 5, "h"));
				break;
		}
	}
}
