/*
 * Settings entry that applies the app locale when its view is created and opens VersionActivity
 * when tapped.
 */
package com.beldazo.android.player_jb.widget;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.player_jb.MyApp;

/**
 * Settings item that opens the version screen
 */
public class VersionPreference extends Preference {
	
	public VersionPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		// preferences
		MyApp.applyLocale(getContext());
		// The locale is applied before the base view is built, so its title and summary use it.
		return super.onCreateView(parent);
	}
	
	/**
	 * Launch activity
	 */
	@Override
	protected void onClick() {
		// The intent names VersionActivity explicitly and carries no extras.
		Intent intent = new Intent(getContext(), VersionActivity.class);
		getContext().startActivity(intent);
	}

}
