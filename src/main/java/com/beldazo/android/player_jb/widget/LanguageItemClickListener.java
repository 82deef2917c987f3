/*
 * Reports the clicked language position and its locale to LanguageSelectActivity's static
 * listener, when one is set, and then closes the activity in every case.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.Locale;

final class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	final LanguageSelectActivity activity;
	LanguageItemClickListener(LanguageSelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (LanguageSelectActivity.languageListener != null) {
			// The position indexes localeList directly, so that list must keep the same order as
			// the names the adapter displays.
			LanguageSelectActivity.languageListener.onLanguageSelected(position, (Locale) activity.localeList.get(position));
		}

		// done
		activity.finish();
	}
}
