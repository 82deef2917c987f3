/*
 * Adds a settings entry that opens the promo code screen when tapped and applies the app locale
 * each time its view is created.
 */
package com.beldazo.android.player_jb.widget;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.player_jb.MyApp;

public class PromoCodePreference extends Preference {

	public PromoCodePreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The locale is applied before the base class builds the view so the view's text uses it.
		MyApp.applyLocale(getContext());

		return super.onCreateView(parent);
	}

	@Override
	protected void onClick() {
		Intent intent = new Intent(getContext(), PromoCodeActivity.class);
		getContext().startActivity(intent);
	}
}
