/*
 * Keeps a process-wide analytics opt-out flag and gates screen reporting on it.
 * loadOptOutPreference reads the analytics preference, inverts it and passes it to setOptOut,
 * which stores the flag and hands it to GoogleAnalytics. trackScreen sends a screen view named
 * after the activity's class only while the flag is clear. Before setOptOut first runs, the flag
 * is false, so screens are reported.
 */
package com.beldazo.android.player_jb.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;

import java.util.Locale;

public final class Analytics {
	// Global - static! - member to hold the Opt-Out preference!
	private static boolean optedOut = false;
	
	// Report Activities as Screens.
	public static void trackScreen(final Activity source) {
		if (!optedOut) {
			// The activity's Application must be MyApp, or this cast throws.
			final Tracker tracker = ((MyApp) source.getApplication()).getTracker();
			tracker.setScreenName(source.getClass().getSimpleName());
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}
	
	// Intentionally empty.
	public static void noOp() {}

	// Set and activate Opt-Out preference.
	public static void setOptOut(final Context context, final boolean param) {
		optedOut = param;
		GoogleAnalytics.getInstance(context).setAppOptOut(optedOut);
		Log.i("AudioPlayer", String.format(Locale.US, "gaOptOut : %s", String.valueOf(optedOut)));
	}
	
	// Load Opt-Out preference and set global setting.
	public static void loadOptOutPreference(final Context context) {
		final Resources res = context.getResources();
		// The preference records consent, so a stored true gives optedOut false.
		setOptOut(context, !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.pref_key_analytics), res.getBoolean(R.bool.default_analytics)));
	}
}
