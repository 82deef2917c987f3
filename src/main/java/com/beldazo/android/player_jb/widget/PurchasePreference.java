/*
 * Adds a settings entry that opens the store's unlock page when tapped, unless the static
 * isUnlocked flag is set.
 */
package com.beldazo.android.player_jb.widget;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.util.StoreApp;
import com.beldazo.android.player_jb.util.StoreLauncher;

public class PurchasePreference extends Preference {

	/**
	 * Shared by every instance; it starts false and nothing here changes it, so clicks open the
	 * store until other code sets it.
	 */
	public static boolean isUnlocked = false;

	public PurchasePreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		MyApp.applyLocale(getContext());

		return super.onCreateView(parent);
	}

	@Override
	protected void onBindView(View view) {
		getSharedPreferences();

		super.onBindView(view);
	}

	@Override
	protected void onClick() {
		// Once unlocked, a tap does nothing.
		if (!isUnlocked) {
			StoreLauncher.openStore(getContext(), StoreApp.UNLOCK);
		}
	}

}
