/*
 * Click listener that only calls onSearchRequested on the SearchResultActivity it was constructed
 * with.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final SearchResultActivity activity;

	SearchClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onSearchRequested();
	}
}
