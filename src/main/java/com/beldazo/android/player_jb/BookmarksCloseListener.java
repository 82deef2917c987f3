/*
 * Click handler that closes the bookmarks screen. When the screen was opened from the widget, it
 * first starts PlayerActivity so the player screen follows the finish.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class BookmarksCloseListener implements View.OnClickListener {

	final BookmarksActivity activity;
	
	BookmarksCloseListener(BookmarksActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		
		// return to player activity when started from the widget
		if (true == activity.fromWidget) {
			Intent startLibrary = new Intent(activity, PlayerActivity.class);
			activity.startActivity(startLibrary);
		}
		activity.finish();
	}

}
