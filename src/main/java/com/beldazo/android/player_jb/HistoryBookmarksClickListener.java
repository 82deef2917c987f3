/*
 * Switches from history to BookmarksActivity and finishes the history screen. A widget launch adds
 * a boolean extra to the bookmarks intent so the flag carries over.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class HistoryBookmarksClickListener implements View.OnClickListener {

	final HistoryActivity activity;
	
	HistoryBookmarksClickListener(HistoryActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		
		// start bookmarks activity, pass widget extra if necessary
		Intent startBookmarks = new Intent(activity, BookmarksActivity.class);
		if (true == activity.fromWidget) {
			startBookmarks.putExtra("com.beldazo.android.player_jb.homewidget.startbookmarks", true);
		}
		activity.startActivity(startBookmarks);
		activity.finish();
	}

}
