/*
 * Switches from the bookmarks screen to the history screen on click, passing on whether the
 * bookmarks screen was opened from the home widget, and then finishes the bookmarks screen.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class BookmarksHistoryClickListener implements View.OnClickListener
{
	final BookmarksActivity       activity;

	BookmarksHistoryClickListener (BookmarksActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final void onClick (final View view)
	{
		final Intent      intent = new Intent (this.activity, HistoryActivity.class);

		if (true == this.activity.fromWidget)
		{
			intent.putExtra ("com.beldazo.android.player_jb.homewidget.starthistory", true);
		}

		this.activity.startActivity (intent);
		this.activity.finish ();
	}
}
