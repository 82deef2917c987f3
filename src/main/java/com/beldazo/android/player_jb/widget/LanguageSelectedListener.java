package com.beldazo.android.player_jb.widget;

import java.util.Locale;

/**
 * Callback interface where the user picked a language
 */
public interface LanguageSelectedListener {
	/**
	 * position is the clicked list index. locale is the entry at that index in the activity's
	 * locale list.
	 */
	void onLanguageSelected(int position, Locale locale);
}
