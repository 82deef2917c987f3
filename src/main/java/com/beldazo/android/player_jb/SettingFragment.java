/*
 * Keeps the preference screen loaded from R.xml.preferences in step with its stored values and
 * forwards changes to SettingActivity's static apply and set methods. Every path goes through
 * handlePreference: onCreate passes action false to refresh summaries and enabled states, and
 * onSharedPreferenceChanged passes action true so the change is also applied. The listener is
 * registered only between onResume and onPause. Branches that write other preferences feed those
 * writes back through it, and ConfirmDialogFragment drives enableOptions and disableOptions from
 * outside.
 */
package com.beldazo.android.player_jb;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.util.Locale;

public final class SettingFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Play-in-background is the only key passed action true here, so applyDisplayMode runs on
	 * every creation. Keys such as audio check, key lock, the flags, reset all and close menu are
	 * not listed, so they are handled only when they change. The listener is not yet registered at
	 * this point, so writes made here are not fed back.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		handlePreference(getString(R.string.key_theme_mode), false);
		handlePreference(getString(R.string.key_play_in_background), true);
		handlePreference(getString(R.string.key_version_info), false);
		handlePreference(getString(R.string.key_loop_mode), false);
		handlePreference(getString(R.string.key_random_mode), false);
		handlePreference(getString(R.string.key_sample_rate), false);
		handlePreference(getString(R.string.key_audio_track), false);
		handlePreference(getString(R.string.key_audio_mode), false);
		handlePreference(getString(R.string.key_audio_device), false);
		handlePreference(getString(R.string.key_audio_enabled), false);
		handlePreference(getString(R.string.key_audio_range), false);
		handlePreference(getString(R.string.key_audio_lock_range), false);
		handlePreference(getString(R.string.key_audio_preset), false);
		handlePreference(getString(R.string.key_audio_pitch), false);
		handlePreference(getString(R.string.key_audio_range_sync), false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		getPreferenceManager().getSharedPreferences()
		        .registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void onPause() {
		// Unregistering before super.onPause pairs with registering after super.onResume, so
		// stored changes reach handlePreference only while the fragment is in the foreground.
		getPreferenceManager().getSharedPreferences()
		        .unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	/**
	 * This also fires for this class's own setChecked and setValue writes, but only when the
	 * stored value actually changes. The range branches rely on that to stop echoing each other.
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
	        String key) {
		handlePreference(key, true);
	}

	/**
	 * Runs the branch whose key matches; a key that matches no branch does nothing. Each
	 * findPreference result is cast and used directly, so every handled key must exist in
	 * R.xml.preferences with that type, and the host must be a SettingActivity.
	 */
	private void handlePreference(String key, boolean action) {
		SettingActivity activity = (SettingActivity) getActivity();
		if (key.equals(getString(R.string.key_theme_mode))) {
			ListPreference pref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_theme_mode));
			pref.setSummary(pref.getEntry());
			ThemeManager.resetTheme();
			if (action) {
				// The activity is recreated only on a real change because onCreate also reaches
				// this branch; recreating from there would run onCreate again and loop.
				activity.recreate();
			}
		} else if (key.equals(getString(R.string.key_play_in_background))) {
			ListPreference pref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_play_in_background));
			pref.setSummary(pref.getEntry());
			if (action) {
				// Stored list values here and in the loop, random, sample and preset branches are
				// numeric strings; a non-numeric one throws NumberFormatException.
				SettingActivity.applyDisplayMode(activity,
				        Integer.parseInt(pref.getValue()));
			}
		} else if (key.equals(getString(R.string.key_version_info))) {
			Preference pref = getPreferenceScreen()
			        .findPreference(getString(R.string.key_version_info));
			ProUnlock unlock = ProUnlock.getInstance();
			String separator = unlock.isSupported(0x1008) ? "," : ".";
			int state = unlock.getState();
			String version = getString(R.string.app_version);
			String codeName = getString(R.string.code_name);
			// The separator is a comma only when isSupported(0x1008) returns true. Example:
			// playerMode 1, unlock state 3 and an unsupported flag give app_version, then "#1.3."
			// and the code name, as in "A #1.3. B". Locale.US keeps the digits ASCII.
			pref.setSummary(String.format(Locale.US, "%s #%d.%d%s %s", version,
			        SettingActivity.playerMode, state, separator, codeName));
		} else if (key.equals(getString(R.string.key_loop_mode))) {
			ListPreference pref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_loop_mode));
			pref.setSummary(pref.getEntry());
			if (action) {
				SettingActivity.applyModeOption(activity,
				        Integer.parseInt(pref.getValue()));
			}
		} else if (key.equals(getString(R.string.key_random_mode))) {
			ListPreference pref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_random_mode));
			pref.setSummary(pref.getEntry());
			if (action) {
				SettingActivity.applyRateOption(activity,
				        Integer.parseInt(pref.getValue()));
			}
		} else if (key.equals(getString(R.string.key_sample_rate))) {
			ListPreference pref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_sample_rate));
			pref.setSummary(pref.getEntry());
			if (action) {
				SettingActivity.applySampleOption(activity,
				        Integer.parseInt(pref.getValue()));
			}
		} else if (key.equals(getString(R.string.key_audio_track))) {
			Preference pref = getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_track));
			pref.setTitle(getString(R.string.audio_track));
			// Only player modes 0 and 1 set a summary; any other playerMode leaves the existing
			// summary in place.
			switch (SettingActivity.playerMode) {
			case 0:
				pref.setSummary(getString(R.string.ffmpeg_player));
				break;
			case 1:
				pref.setSummary(getString(R.string.stagefright_player));
				break;
			}
		} else if (key.equals(getString(R.string.key_audio_mode))) {
			ListPreference pref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_mode));
			pref.setSummary(pref.getEntry());
			// Unlike the other list branches, this value goes to applyDeviceOption as the raw
			// string, without parsing.
			String value = pref.getValue();
			if (action) {
				SettingActivity.applyDeviceOption(activity, value);
			}
		} else if (key.equals(getString(R.string.key_audio_device))) {
			ListPreference pref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_device));
			pref.setSummary(pref.getEntry());
		} else if (key.equals(getString(R.string.key_audio_check))) {
			CheckBoxPreference pref = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_check));
			boolean state = pref.isChecked();
			if (action) {
				SettingActivity.setCheckOption(activity, state);
			}
		} else if (key.equals(getString(R.string.key_audio_rate))) {
			CheckBoxPreference pref = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_rate));
			boolean state = pref.isChecked();
			if (action) {
				SettingActivity.setSecondCheckOption(activity, state);
			}
		} else if (key.equals(getString(R.string.key_audio_enabled))) {
			CheckBoxPreference pref = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_enabled));
			boolean state = pref.isChecked();
			boolean pitch = ((CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_pitch)))
			        .isChecked();
			// This test runs even when action is false. Example: an active player with enabled
			// unchecked and pitch checked calls resetEffectsOption, even from onCreate. Any other
			// combination reaches setAudioEnabled, and only when action is true.
			if (activity.isPlayerActive() && !state && pitch) {
				SettingActivity.resetEffectsOption(activity);
			} else {
				if (action) {
					SettingActivity.setAudioEnabled(activity, state);
				}
			}
			ListPreference lockRangePref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_lock_range));
			// These three preferences follow the enabled box, whichever path was taken above.
			lockRangePref.setEnabled(state);
			CheckBoxPreference pitchLockPref = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_pitch_lock));
			pitchLockPref.setEnabled(state);
			ListPreference rangePref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_range));
			rangePref.setEnabled(state);
		} else if (key.equals(getString(R.string.key_audio_preset))) {
			ListPreference pref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_preset));
			int preset = Integer.parseInt(pref.getValue());
			String note = "";
			// Only presets 1, 6, 10 and 26 have a note string. The summary has three lines: the
			// preset title, the chosen entry, then the note after " - ".
			switch (preset) {
			case 1:
				note = getString(R.string.preset_note_1);
				break;
			case 6:
				note = getString(R.string.preset_note_6);
				break;
			case 10:
				note = getString(R.string.preset_note_10);
				break;
			case 26:
				note = getString(R.string.preset_note_26);
				break;
			}
			pref.setSummary(String.format(MyApp.getLocale(), "%s\n%s\n - %s",
			        getString(R.string.preset_title), pref.getEntry(), note));
			if (action) {
				SettingActivity.applyPresetOption(activity, preset);
			}
		} else if (key.equals(getString(R.string.key_audio_pitch))) {
			CheckBoxPreference pitchPref = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_pitch));
			CheckBoxPreference lockPref = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_key_lock));
			boolean pitch = pitchPref.isChecked();
			boolean lock = lockPref.isChecked();
			lockPref.setEnabled(pitch);
			ListPreference syncPref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_range_sync));
			syncPref.setEnabled(pitch);
			// Checking pitch also checks the enabled box. If that box was unchecked and the
			// listener is registered, the write re-enters this method for key_audio_enabled with
			// action true, which calls setAudioEnabled(true) and enables its dependent
			// preferences.
			if (pitch) {
				CheckBoxPreference enabledPref = (CheckBoxPreference) getPreferenceScreen()
				        .findPreference(getString(R.string.key_audio_enabled));
				enabledPref.setChecked(true);
			}
			if (action) {
				SettingActivity.applyEffects(activity, pitch, lock);
			}
		} else if (key.equals(getString(R.string.key_audio_key_lock))) {
			CheckBoxPreference pitchPref = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_pitch));
			CheckBoxPreference lockPref = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_key_lock));
			boolean pitch = pitchPref.isChecked();
			boolean lock = lockPref.isChecked();
			if (action) {
				SettingActivity.applyEffects(activity, pitch, lock);
			}
		} else if (key.equals(getString(R.string.key_audio_range))) {
			ListPreference pref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_range));
			// The range value is only shown and, on a real change, logged; it is not sent to
			// SettingActivity.
			String summary = pref.getEntry().toString();
			pref.setSummary(summary);
			if (action) {
				Log.i("SettingActivity", String.format("%s: %s",
				        pref.getTitle(), summary));
			}
		} else if (key.equals(getString(R.string.key_audio_lock_range))) {
			ListPreference lockRangePref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_lock_range));
			String summary = lockRangePref.getEntry().toString();
			lockRangePref.setSummary(summary);
			if (action) {
				// keep the synced range preference on the same value
				String value = lockRangePref.getValue();
				ListPreference syncPref = (ListPreference) getPreferenceScreen()
				        .findPreference(
				                getString(R.string.key_audio_range_sync));
				// The equality test ends the echo between the two range branches. Example: lock
				// range is changed to "2" while sync holds "1". Sync is set to "2", its change
				// runs the sync branch, and that branch finds lock range already at "2" and writes
				// nothing.
				if (value != null && !value.equals(syncPref.getValue())) {
					syncPref.setValue(lockRangePref.getValue());
				}
				Log.i("SettingActivity", String.format("%s: %s",
				        lockRangePref.getTitle(), summary));
			}
		} else if (key.equals(getString(R.string.key_audio_range_sync))) {
			ListPreference syncPref = (ListPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_audio_range_sync));
			syncPref.setSummary(getString(R.string.range_sync_hint) + "\n"
			        + syncPref.getEntry());
			if (action) {
				String value = syncPref.getValue();
				ListPreference lockRangePref = (ListPreference) getPreferenceScreen()
				        .findPreference(
				                getString(R.string.key_audio_lock_range));
				// This mirrors the lock-range branch, so either preference carries its value over
				// to the other.
				if (value != null && !value.equals(lockRangePref.getValue())) {
					lockRangePref.setValue(syncPref.getValue());
				}
			}
		} else if (key.equals(getString(R.string.key_reminder_flag))) {
			CheckBoxPreference toggle = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_reminder_flag));
			boolean state = toggle.isChecked();
			if (action) {
				SettingActivity.setFlagOption(activity, state);
			}
		} else if (key.equals(getString(R.string.key_reset_all))) {
			((CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_reset_all)))
			        .isChecked();
			if (action) {
				// resetAll takes no activity; any stored change to this key triggers it, whether
				// the box is checked or not.
				SettingActivity.resetAll();
			}
		} else if (key.equals(getString(R.string.key_ds_flag))) {
			CheckBoxPreference toggle = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_ds_flag));
			boolean state = toggle.isChecked();
			if (action) {
				SettingActivity.setOptionFlag(activity, state);
			}
		} else if (key.equals(getString(R.string.key_close_menu))) {
			// No preference is read here; any stored change to this key calls resetActivityState.
			if (action) {
				SettingActivity.resetActivityState(activity);
			}
		} else if (key.equals(getString(R.string.key_pm_flag))) {
			CheckBoxPreference toggle = (CheckBoxPreference) getPreferenceScreen()
			        .findPreference(getString(R.string.key_pm_flag));
			boolean state = toggle.isChecked();
			if (action) {
				SettingActivity.setOtherFlag(activity, state);
			}
		}
	}

	/**
	 * Handles the positive answer from ConfirmDialogFragment. It checks the enabled box and
	 * applies effects with pitch forced true and the current key-lock state, leaving the pitch
	 * checkbox itself unchanged.
	 */
	static void enableOptions(SettingFragment fragment) {
		((CheckBoxPreference) fragment.getPreferenceScreen().findPreference(
		        fragment.getString(R.string.key_audio_enabled)))
		        .setChecked(true);
		boolean state = ((CheckBoxPreference) fragment.getPreferenceScreen()
		        .findPreference(fragment.getString(R.string.key_audio_key_lock)))
		        .isChecked();
		SettingActivity.applyEffects((SettingActivity) fragment.getActivity(),
		        true, state);
	}

	/**
	 * Handles the negative answer by unchecking pitch before enabled. With the listener
	 * registered, the pitch branch first applies effects with pitch off, so the enabled branch
	 * then takes the setAudioEnabled path instead of resetEffectsOption. The direct
	 * setAudioEnabled(false) covers the case where neither box changed.
	 */
	static void disableOptions(SettingFragment fragment) {
		((CheckBoxPreference) fragment.getPreferenceScreen().findPreference(
		        fragment.getString(R.string.key_audio_pitch))).setChecked(false);
		((CheckBoxPreference) fragment.getPreferenceScreen().findPreference(
		        fragment.getString(R.string.key_audio_enabled))).setChecked(
		        false);
		SettingActivity.setAudioEnabled(
		        (SettingActivity) fragment.getActivity(), false);
	}
}
