/*
 * On click, leaves the library for FilerActivity, adding the startfolders extra only when the
 * library was started for playlists from the widget, then finishes the library screen.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class LibraryFilerClickListener implements View.OnClickListener
{
	final LibraryActivity         activity;

	LibraryFilerClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final void onClick (final View view)
	{
		Intent intent = new Intent (this.activity, FilerActivity.class);

		if (true == this.activity.startPlaylistsFromWidget)
		{
			intent.putExtra ("com.beldazo.android.player_jb.homewidget.startfolders", true);
		}

		this.activity.startActivity (intent);
		this.activity.finish ();
	}
}
