/*
 * Screen for audio levels and effects. onCreate binds to the audio-player service and looks up the
 * controls, hiding the reverb, loop and check rows. setupControls, which needs a non-null player,
 * then reads current levels from the service and AudioManager and attaches listeners. A side
 * drawer fragment holds one menu entry that opens the system sound settings, and the menu and back
 * keys drive that drawer.
 */
package com.beldazo.android.player_jb;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.beldazo.android.menu.MenuEntry;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class VolumeActivity extends AppCompatActivity {

	/**
	 * Null at creation; onCreate binds only while it is still null, and onDestroy unregisters the
	 * callback only when it is set.
	 */
	IAudioPlayer player = null;
	private VolumeServiceConnection serviceConnection = null;
	
	private ActionBar actionBar = null;
	VolumeFragment fragment = null;
	SeekBar streamVolumeBar = null;
	SeekBar mixSeekBar = null;
	SeekBar gainSeekBar = null;
	LinearLayout reverbLayout = null;
	LinearLayout loopLayout = null;
	LinearLayout checkLayout = null;
	SeekBar reverbSeekBar = null;
	Button modeButton = null;
	ToggleButton reverbToggle = null;
	ToggleButton loopToggle = null;
	CheckBox checkBox = null;
	AudioManager audioManager = null;
	/**
	 * Seven preset labels loaded in onCreate; updateModeLabel indexes into this array, so valid
	 * preset numbers are 0 to 6.
	 */
	String[] modeNames = null;

	private AdBannerManager adManager = null;
	private Analytics analytics = null;	
	
	/**
	 * Created with the activity and unregistered from the player in onDestroy.
	 */
	IAudioPlayerCallback callback = new VolumeCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Locale, orientation, theme and window flags are applied before super.onCreate so the
		// first inflated layout uses them.
		MyApp.applyLocale(this);
		
		// The ProUnlock mode goes straight to setRequestedOrientation, so it must be a valid
		// orientation constant.
		int mode = ProUnlock.getMode();
		setRequestedOrientation(mode);
		setTheme(ThemeManager.getThemeResId());
		ThemeManager.applyWindowFlags(this);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_volume);

		actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setTitle(getString(R.string.volume_title));
		}

		// bind to service
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The connection object is kept in a field so onDestroy can unbind with the same instance.
		if (null == player) {
			serviceConnection = new VolumeServiceConnection(this);
			AudioPlayer.bind(this, serviceConnection);
		}

		// retrieve widgets
		streamVolumeBar = (SeekBar) findViewById(R.id.volume_tab_stream_seekbar);
		mixSeekBar = (SeekBar) findViewById(R.id.volume_tab_mix_seekbar);
		gainSeekBar = (SeekBar) findViewById(R.id.volume_tab_gain_seekbar);
		reverbLayout = (LinearLayout) findViewById(R.id.volume_tab_reverb_layout);
		loopLayout = (LinearLayout) findViewById(R.id.volume_tab_loop_layout);
		checkLayout = (LinearLayout) findViewById(R.id.volume_tab_check_layout);
		// The optional rows start GONE, and setupControls reveals them according to what the
		// player reports.
		reverbLayout.setVisibility(View.GONE);
		loopLayout.setVisibility(View.GONE);
		checkLayout.setVisibility(View.GONE);
		reverbSeekBar = (SeekBar) findViewById(R.id.volume_tab_reverb_seekbar);
		modeButton = (Button) findViewById(R.id.volume_tab_reverb_button);
		reverbToggle = (ToggleButton) findViewById(R.id.volume_tab_reverb_toggle);
		loopToggle = (ToggleButton) findViewById(R.id.volume_tab_loop_toggle);
		checkBox = (CheckBox) findViewById(R.id.volume_tab_check_box);
		
		// populate menu
		fragment = new VolumeFragment();
		fragment.setup(this);
		List<MenuEntry> entries = new ArrayList<MenuEntry>();
		entries.add(new MenuEntry(R.id.volume_menu_sysvolume, getString(R.string.volume_menu_sysvolume)));
		fragment.setItems(entries, itemClickListener);

		// set title buttons
		((Button) findViewById(R.id.title_eq_button)).setOnClickListener(new VolumeEqualizerClick(this));
		((Button) findViewById(R.id.title_close_button)).setOnClickListener(new VolumeCloseClick(this));
		
		// load mode names from resources		
		modeNames = new String[] {
				getString(R.string.volume_tab_reverb_mode0),
				getString(R.string.volume_tab_reverb_mode1),
				getString(R.string.volume_tab_reverb_mode2),
				getString(R.string.volume_tab_reverb_mode3),
				getString(R.string.volume_tab_reverb_mode4),
				getString(R.string.volume_tab_reverb_mode5),
				getString(R.string.volume_tab_reverb_mode6)
		};
		
		// start message dispatcher
		handler.sendEmptyMessage(1);

		// initialize analytics
		analytics = new Analytics();

		// initialize ads manager
		adManager = new AdBannerManager(this);
		// The ads manager is created last and is then used by onPause, onResume and onDestroy.
		adManager.scheduleRefresh();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The drawer toggle is synced in onPostCreate, after restored instance state has been
		// applied.
		fragment.syncToggle();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		fragment.onConfigChanged();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer gets the first chance at an options item; anything it does not handle goes to
		// handleMenuItem, and true is returned either way.
		if (!fragment.handleOptionsItem(item)) {
			handleMenuItem(item.getItemId());
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		
		adManager.destroy();
		adManager = null;
		
		// Teardown order: post to MyApp, unregister the callback if a player was obtained, unbind
		// with the stored connection, then call super.
		MyApp.postEmptyMessage();
		try {
			if (null != player) {
				player.unregisterCallback(callback);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, serviceConnection);
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		adManager.pause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adManager.resume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		analytics.trackScreen(this);
	}
	
	@Override
	protected void onStop() {
		analytics.noOp();
		super.onStop();
	}
	
	/**
	 * Closes the drawer first, then launches the system sound settings for its one entry; if no
	 * activity handles that intent, a short toast reports the failure instead.
	 */
	void handleMenuItem(int itemId) {
		fragment.closeDrawerDelayed();
		switch (itemId) {
		case R.id.volume_menu_sysvolume:
			try {
				startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
			} catch (ActivityNotFoundException e) {
				MyApp.postMessageRes(R.string.volume_menu_appseetings_fail, Toast.LENGTH_SHORT);
			}
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// menu and back keys open and close the floating menu
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Both keys are consumed on key-down, and back finishes the activity when the drawer
			// is closed; key-up events and all other keys go to the default dispatch.
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_MENU:
				if (fragment.isDrawerOpen()) {
					fragment.closeDrawerDelayed();
				}
				else {
					fragment.openDrawerDelayed();
				}
				return true;
			case KeyEvent.KEYCODE_BACK:
				if (fragment.isDrawerOpen()) {
					fragment.closeDrawerDelayed();
				}
				else {
					finish();
				}
				return true;
			}
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * True only when a player is held and its isReady call returns true; a RemoteException counts
	 * as not bound.
	 */
	final boolean isServiceBound() {
		boolean bound = false;
		try {
			if (null != player && player.isReady()) {
				bound = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return bound;
	}

	/**
	 * Integer percent of value over max, truncated and formatted with the app locale: 3 of 8 gives
	 * 0.375 × 100 = 37.5, printed as "37 %". A max of 0 yields NaN or infinity, which the int cast
	 * turns into 0 or Integer.MAX_VALUE.
	 */
	static String formatPercent(int value, int max) {
		return String.format(MyApp.getLocale(), "%d %%", Integer.valueOf((int) ((float) value / max * 100.0F)));
	}

	/**
	 * Only dialog id 0 is handled: the preset index goes to the service through setSkipCount, and
	 * the button label is updated even when the remote call failed.
	 */
	void onReverbPresetSelected(int id, int preset) {
		if (id == 0) {
			try {
				player.setSkipCount(preset);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			updateModeLabel(preset);
		}
	}

	void startLoadThread() {
		// Each call starts VolumeNoticeRunnable on a new background thread.
		new Thread(new VolumeNoticeRunnable(this)).start();
	}

	// reads the current levels from the service and wires up the controls
	void setupControls() {
		try {
			// player must already be set here; when the player reports no next, the ads-disabled
			// flag is set, which feeds the row visibility checks below.
			if (!player.hasNext()) {
				AdBannerManager.setAdsDisabled(true);
			}
			boolean pr1Enabled = MyApp.getPrefBoolean("pr1_enabled", false);
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Service levels are scaled by 100 into integer seek-bar units: a pitch value of 1.5
			// gives a max of 150 on both the mix and gain bars, and a left volume of 0.8 gives
			// progress 80.
			int maxLevel = (int) (player.getPitchSemiTones() * 100.0);
			streamVolumeBar.setMax(maxStreamVolume);
			mixSeekBar.setMax(maxLevel);
			gainSeekBar.setMax(maxLevel);
			int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int mixLevel = (int) (player.getLeftVolume() * 100.0);
			int gainLevel = (int) (player.getRightVolume() * 100.0);
			// Progress is set before the listeners are attached, so these initial values do not
			// reach the listeners as changes.
			streamVolumeBar.setProgress(streamVolume);
			mixSeekBar.setProgress(mixLevel);
			gainSeekBar.setProgress(gainLevel);
			streamVolumeBar.setOnSeekBarChangeListener(new VolumeStreamSeekListener(this));
			mixSeekBar.setOnSeekBarChangeListener(new VolumeMixSeekListener(this));
			gainSeekBar.setOnSeekBarChangeListener(new VolumeGainSeekListener(this));
			// The reverb row is configured only when isMuted is true; its 0 to 1000 seek bar shows
			// only while isPlaying is also true. The row is revealed unless ads are disabled and
			// pr1_enabled is false.
			if (player.isMuted()) {
				if (player.isPlaying()) {
					reverbSeekBar.setMax(1000);
					reverbSeekBar.setProgress(player.getAudioFormat());
					reverbSeekBar.setVisibility(View.VISIBLE);
				} else {
					reverbSeekBar.setVisibility(View.INVISIBLE);
				}
				if (player.isReverbEnabled()) {
					reverbToggle.setChecked(true);
				} else {
					reverbToggle.setChecked(false);
				}
				reverbToggle.setOnClickListener(new VolumeRefreshClick(this));
				reverbSeekBar.setOnSeekBarChangeListener(new VolumeLevelSeekListener(this));
				if (!AdBannerManager.isAdsDisabled() || pr1Enabled) {
					reverbLayout.setVisibility(View.VISIBLE);
				}
			}
			// The loop row follows the same visibility rule; its label comes from
			// getRemainingLoops, and values outside 0 to 6 leave the button text unchanged.
			if (player.isLooping()) {
				updateModeLabel(player.getRemainingLoops());
				if (player.isPaused()) {
					loopToggle.setChecked(true);
				} else {
					loopToggle.setChecked(false);
				}
				loopToggle.setOnClickListener(new VolumeResetClick(this));
				modeButton.setOnClickListener(new VolumeSaveClick(this));
				if (!AdBannerManager.isAdsDisabled() || pr1Enabled) {
					loopLayout.setVisibility(View.VISIBLE);
				}
			}
			// The check row is revealed only when no RemoteException was thrown earlier in this
			// method, and its box mirrors isBufferFull.
			checkBox.setChecked(player.isBufferFull());
			checkBox.setOnClickListener(new VolumeCheckClick(this));
			checkLayout.setVisibility(View.VISIBLE);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the reverb state from the service and writes the opposite to both the toggle and the
	 * service.
	 */
	void switchEffect() {
		try {
			if (player.isReverbEnabled()) {
				reverbToggle.setChecked(false);
				player.setReverbEnabled(false);
			} else {
				reverbToggle.setChecked(true);
				player.setReverbEnabled(true);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Flips by isPaused: when true, the loop toggle is cleared and setShuffle(false) is sent;
	 * otherwise both are set to true.
	 */
	void switchReverb() {
		try {
			if (player.isPaused()) {
				loopToggle.setChecked(false);
				player.setShuffle(false);
			} else {
				loopToggle.setChecked(true);
				player.setShuffle(true);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	void showReverbDialog() {
		// Shows the seven preset labels through the framework fragment manager, not the support
		// one, under the tag reverbDialog.
		VolumeDialogFragment.newInstance(getString(R.string.reverb_preset_title), modeNames).show(getFragmentManager(), "reverbDialog");
	}

	/**
	 * Field initialisers run before onCreate, so this listener and the handler below already exist
	 * when onCreate uses them.
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new VolumeItemClickListener(this);
	
	private VolumeHandler handler = new VolumeHandler(this);
	
	private void updateModeLabel(int mode) {
		// Indexes outside the label array are ignored: with seven labels, 7 or -1 leave the button
		// text as it was.
		if (mode >= 0 && mode < modeNames.length) {
			modeButton.setText(modeNames[mode]);
		}
	}

}
