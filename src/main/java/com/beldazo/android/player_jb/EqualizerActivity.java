/*
 * Shows equalizer band sliders that mirror and change levels held by a bound audio player service,
 * and saves or loads named presets in local preferences. onCreate binds the service and posts a
 * handler message, and setupViews, once invoked, asks the player for the band count and level
 * range and builds one seek bar row per band. Each slider's progress is an offset from the
 * player's minimum level, so reads add that minimum back and writes subtract it. Preset dialogs
 * call back into the static methods with a dialog type, and the static presetIndex carries the
 * chosen slot from one dialog to the next. Remote call failures are printed and otherwise ignored.
 */
package com.beldazo.android.player_jb;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldazo.android.menu.MenuEntry;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EqualizerActivity extends AppCompatActivity {
	
	/**
	 * Remains null until assigned elsewhere, and onCreate binds the service only while it is still
	 * null. Every static helper below dereferences it without a null check.
	 */
	IAudioPlayer player = null;
	private PlaybackServiceConnection serviceConnection = null;
	
	/**
	 * Raw list of SeekBar, one per band, in band order, so index i is band i. It is null until
	 * setupViews fills it and is cleared and nulled again in onDestroy.
	 */
	List bandSeekBars = null;
	LinearLayout bandsContainer;
	LinearLayout buttonsContainer;
	ToggleButton enableToggle;
	
	private ActionBar actionBar = null;
	
	PlaceholderFragment menuHelper = null;
	
	/**
	 * Static, so it is shared by every instance and outlives this one. It holds the slot picked in
	 * the save dialog (type 0) until the name dialog (type 2) uses it.
	 */
	static int presetIndex = 0;
	com.beldazo.android.player_jb.util.EqualizerPrefs equalizerPrefs = null;
	/**
	 * Caches the names fetched by showPlayerPresetsDialog so the player is queried only on the
	 * first call.
	 */
	String[] defaultPresets = null;
	
	private com.beldazo.android.player_jb.util.AdBannerManager adBanner = null;
	private com.beldazo.android.player_jb.util.Analytics analytics = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Locale, orientation, theme and window flags are applied before super.onCreate and
		// setContentView, so the layout inflates with them already in effect.
		MyApp.applyLocale(this);
		setRequestedOrientation(ProUnlock.getMode());
		setTheme(ThemeManager.getThemeResId());
		ThemeManager.applyWindowFlags(this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equalizer);
		actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setTitle(R.string.equalizer_title);
		}
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		if(player == null) {
			serviceConnection = new PlaybackServiceConnection(this);
			AudioPlayer.bind(this, serviceConnection);
		}
		
		bandsContainer = (LinearLayout)findViewById(R.id.bandsContainer);
		buttonsContainer = (LinearLayout)findViewById(R.id.buttonsContainer);
		enableToggle = (ToggleButton)findViewById(R.id.enableToggle);
		
		menuHelper = new PlaceholderFragment();
		menuHelper.setup(this);
		List menuEntries = new ArrayList();
		menuEntries.add(new MenuEntry(R.id.menu_load, getString(R.string.eq_load)));
		menuEntries.add(new MenuEntry(R.id.menu_save, getString(R.string.eq_save)));
		menuHelper.setItems(menuEntries, itemClickListener);
		
		Button finishButton = (Button)findViewById(R.id.equalizer_finish_button);
		finishButton.setOnClickListener(new EqualizerFinishListener(this));
		Button volumeButton = (Button)findViewById(R.id.equalizer_volume_button);
		volumeButton.setOnClickListener(new EqualizerVolumeListener(this));
		
		equalizerPrefs = new com.beldazo.android.player_jb.util.EqualizerPrefs(getApplicationContext());
		// The handler field already exists here, because field initializers run when the object is
		// constructed, before onCreate.
		handler.sendEmptyMessage(1);
		
		analytics = new com.beldazo.android.player_jb.util.Analytics();
		adBanner = new com.beldazo.android.player_jb.util.AdBannerManager(this);
		adBanner.scheduleRefresh();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		menuHelper.syncToggle();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		menuHelper.onConfigChanged();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items the menu helper does not consume go to handleMenuAction, and the method reports
		// every item as handled.
		if(!menuHelper.handleOptionsItem(item)) {
			handleMenuAction(item.getItemId());
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		adBanner.destroy();
		adBanner = null;
		
		// The callback is unregistered before unbinding, while the player reference can still
		// reach the service.
		MyApp.postEmptyMessage();
		
		if(bandSeekBars != null) {
			bandSeekBars.clear();
			bandSeekBars = null;
		}
		try {
			if(player != null) {
				player.unregisterCallback(playerCallback);
			}
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, serviceConnection);
		
		super.onDestroy();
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
	
	@Override
	protected void onResume() {
		super.onResume();
		adBanner.resume();
	}
	
	@Override
	protected void onPause() {
		adBanner.pause();
		super.onPause();
	}
	
	private void handleMenuAction(int itemId) {
		menuHelper.closeDrawerDelayed();
		switch(itemId) {
			case R.id.menu_load:
				showLoadDialog();
				break;
			case R.id.menu_save:
				// Each slot is listed as its 1-based number and name. For example, slot 0 named
				// "Rock" shows as "1. Rock", and the dialog reports the 0-based position back.
				final String msgSave = getString(R.string.eq_save_preset_title);
				final List itemsSave = new ArrayList();
				String[] strsSave = equalizerPrefs.getPresetNames();
				for(int i = 0; i < strsSave.length; i++) {
					itemsSave.add(String.format(MyApp.getLocale(),
							"%d. %s", i + 1, strsSave[i]));
				}
				// dialog type 0: choosing a slot to save into
				PresetFragment.newInstance(0, msgSave, itemsSave)
						.show(getFragmentManager(), "saveDialog");
				break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key presses are intercepted, and MENU and BACK presses are consumed by returning
		// true. Key releases and all other keys go to the default dispatch.
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(event.getKeyCode()) {
				case KeyEvent.KEYCODE_MENU:
					if(menuHelper.isDrawerOpen()) {
						menuHelper.closeDrawerDelayed();
					} else {
						menuHelper.openDrawerDelayed();
					}
					break;
				case KeyEvent.KEYCODE_BACK:
					// BACK closes an open drawer first and finishes the activity only when the
					// drawer is already closed.
					if(menuHelper.isDrawerOpen()) {
						menuHelper.closeDrawerDelayed();
					} else {
						finish();
					}
					break;
				default:
					return super.dispatchKeyEvent(event);
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	private void showLoadDialog() {
		final String msgLoad = getString(R.string.eq_load_preset_title);
		final List itemsLoad = new ArrayList();
		String[] strsLoad = equalizerPrefs.getPresetNames();
		for(int i = 0; i < strsLoad.length; i++) {
			itemsLoad.add(String.format(MyApp.getLocale(),
					"%d. %s", i + 1, strsLoad[i]));
		}
		// dialog type 1: choosing a slot to load from
		PresetFragment.newInstance(1, msgLoad, itemsLoad)
				.show(getFragmentManager(), "loadDialog");
	}
	
	/**
	 * Uses getChannels as the name count and getTagName for each index. A count of zero or less
	 * gives an empty array. If a remote call fails partway, the array keeps null entries for the
	 * names not yet read.
	 */
	final String[] getPresetNamesFromPlayer() {
		String arr[] = new String[0];
		try {
			int channels = player.getChannels();
			if(channels > 0) {
				arr = new String[channels];
				for(int i = 0; i < channels; i++) {
					arr[i] = player.getTagName(i);
				}
			}
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return arr;
	}
	
	final boolean isPlayerReady() {
		boolean b = false;
		try {
			// Returns false when no player is bound or when the remote call throws.
			b = (player != null && player.isReady());
		} catch(RemoteException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	static void onMenuItemClicked(EqualizerActivity activity, int itemId) {
		activity.handleMenuAction(itemId);
	}
	
	// dialogType 0: save slot chosen, 1: load slot chosen, 3: player preset chosen
	static void onListItemSelected(EqualizerActivity activity, int dialogType, int position) {
		// Stored before branching on dialogType, so a later type 2 call saves into this same slot.
		presetIndex = position;
		if(dialogType == 0) {
			EqualizerInputDialog.newInstance(activity.getString(R.string.eq_save_preset_title),
					activity.equalizerPrefs.getPresetName(presetIndex), activity.getString(R.string.eq_save))
					.show(activity.getFragmentManager(), "nameInputDialog");
		} else if(1 == dialogType) {
			int index = presetIndex;
			try {
				// This branch expects setupViews to have run already, since bandSeekBars and
				// player are used without checks.
				int size = activity.bandSeekBars.size();
				int[] levels = activity.equalizerPrefs.loadBands(index, size);
				int minLevel = activity.player.getReverbPreset();
				for(int band = 0; band < size; band++) {
					((SeekBar)activity.bandSeekBars.get(band)).setProgress(levels[band] - minLevel);
					activity.player.setEqualizerBandLevel(band, levels[band]);
				}
			} catch(RemoteException e) {
				e.printStackTrace();
			}
		} else if(3 == dialogType) {
			try {
				int size = activity.bandSeekBars.size();
				int minLevel = activity.player.getReverbPreset();
				for(int band = 0; band < size; band++) {
					// Type 3 takes the levels from the player's own preset at the chosen position
					// instead of from preferences.
					int level = activity.player.getLevelInRange(position, band);
					((SeekBar)activity.bandSeekBars.get(band)).setProgress(level - minLevel);
					activity.player.setEqualizerBandLevel(band, level);
				}
			} catch(RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	// dialogType 2: name entered for saving the current band levels
	static void onNameEntered(EqualizerActivity activity, int dialogType, String name) {
		if(2 == dialogType) {
			int index = presetIndex;
			try {
				int size = activity.bandSeekBars.size();
				int[] levels = new int[size];
				int minLevel = activity.player.getReverbPreset();
				for(int band = 0; band < size; band++) {
					// Reverses the offset. For example, progress 1800 with a minimum of -1500
					// saves level 300.
					levels[band] = ((SeekBar)activity.bandSeekBars.get(band)).getProgress() + minLevel;
				}
				activity.equalizerPrefs.savePreset(index, name, levels);
			} catch(RemoteException e) {
				e.printStackTrace();
			}
			// This confirmation is posted even when a remote call above has thrown and nothing was
			// saved.
			MyApp.postMessage(activity.getString(R.string.eq_preset_saved), 0);
		}
	}
	
	static void startInitThread(EqualizerActivity activity) {
		// Runs EqualizerSetupRunnable on a new background thread, so this call returns at once.
		new Thread(new EqualizerSetupRunnable(activity)).start();
	}
	
	// builds one seek bar row per band plus the bottom buttons
	static void setupViews(EqualizerActivity activity) {
		try {
			if(activity.player.isBassBoostEnabled()) {
				activity.enableToggle.setChecked(true);
			} else {
				activity.enableToggle.setChecked(false);
			}
			activity.enableToggle.setOnClickListener(new PlayToggleListener(activity));
			// Synchronized because the list is shared between listeners and the static callbacks.
			activity.bandSeekBars = Collections.synchronizedList(new ArrayList<>());
			int bandCount = activity.player.getBassBoostStrength();
			int minLevel = activity.player.getReverbPreset();
			int maxLevel = activity.player.getEqualizerBandCount();
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			for(int band = 0; band < bandCount; band++) {
				// The row is inflated with attachToRoot set to false and then added explicitly at
				// the end of the loop.
				View view = layoutInflater.inflate(R.layout.equalizer_band, activity.bandsContainer, false);
				((TextView)view.findViewById(R.id.eq_band_freq))
						.setText(String.format(MyApp.getLocale(), "%dHz", Integer.valueOf(activity.player.getLevelAt(band) / 1000)));
				((TextView)view.findViewById(R.id.eq_band_min))
						.setText(String.format(MyApp.getLocale(), "%+ddb", Integer.valueOf(minLevel / 100)));
				((TextView)view.findViewById(R.id.eq_band_max))
						.setText(String.format(MyApp.getLocale(), "%+ddb", Integer.valueOf(maxLevel / 100)));
				SeekBar bar = (SeekBar)view.findViewById(R.id.eq_band_seekbar);
				activity.bandSeekBars.add(bar);
				// The slider range starts at 0, so the span is maxLevel minus minLevel. For
				// example, -1500 to 1500 gives a maximum of 3000.
				bar.setMax(maxLevel - minLevel);
				bar.setProgress(activity.player.getBandFrequency(band) - minLevel);
				// Each listener gets the band index and minLevel, so it can convert progress back
				// to a level for its own band.
				bar.setOnSeekBarChangeListener(new BandSeekListener(activity, minLevel, band));
				activity.bandsContainer.addView(view);
			}
			View view = layoutInflater.inflate(R.layout.equalizer_buttons, activity.buttonsContainer, false);
			((Button)view.findViewById(R.id.reset_button)).setOnClickListener(new ResetBandsListener(activity, minLevel, bandCount));
			// The player-presets button stays hidden unless the player reports at least one named
			// preset.
			if(activity.player.getChannels() > 0) {
				Button button = (Button)view.findViewById(R.id.eq_presets_button);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new EqualizerRefreshListener(activity));
			}
			activity.buttonsContainer.addView(view);
		} catch(RemoteException e) {
			e.printStackTrace();
		}
	}
	
	static void showPlayerPresetsDialog(EqualizerActivity activity) {
		String title = activity.getString(R.string.eq_player_presets_title);
		// An empty array returned after a failed query is also cached, because only null triggers
		// a new query.
		if(activity.defaultPresets == null) {
			activity.defaultPresets = activity.getPresetNamesFromPlayer();
		}
		PresetFragment.newInstanceFromArray(title, activity.defaultPresets)
				.show(activity.getFragmentManager(), "defaultPresetsDialog");
	}
	
	/**
	 * Like the handler and listener below, it is created when the object is constructed, so it
	 * exists before onCreate runs.
	 */
	IAudioPlayerCallback playerCallback = new EqualizerServiceCallback(this);
	private EqualizerHandler handler = new EqualizerHandler(this);
	
	private final AdapterView.OnItemClickListener itemClickListener = new PresetItemClickListener(this);
}
