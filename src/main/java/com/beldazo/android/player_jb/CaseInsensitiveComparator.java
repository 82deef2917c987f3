/*
 * Orders String values ignoring case, so "apple" sorts before "Banana"; both arguments must be
 * Strings or the cast throws ClassCastException.
 */
package com.beldazo.android.player_jb;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator <Object>
{
	final LibraryActivity    activity;

	CaseInsensitiveComparator (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final int compare (final Object a,
	                          final Object b)
	{
		return (((String) a).compareToIgnoreCase ((String) b));
	}
}
