package com.beldazo.android.player_jb.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The languages the app can be switched to, each labelled in its own language.
 */
public final class LocaleResolver
{
	private static final List<Locale> LOCALES = Arrays.asList(Locale.ENGLISH, Locale.JAPANESE);

	public Collection<Locale> getLocales() {
		return LOCALES;
	}

	public Collection<String> getLabels() {
		List<String> labels = new ArrayList<>();
		for (Locale locale : LOCALES) {
			labels.add(locale.getDisplayName(locale));
		}
		return labels;
	}

	public Locale getLocale(int index) {
		return LOCALES.get(index);
	}
}
