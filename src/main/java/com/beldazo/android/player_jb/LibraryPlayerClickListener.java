/*
 * On click, opens PlayerActivity only when the library was started for playlists from the widget;
 * in every case the library screen then finishes.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class LibraryPlayerClickListener implements View.OnClickListener
{
	final LibraryActivity         activity;

	LibraryPlayerClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final void onClick (final View view)
	{
		if (true == this.activity.startPlaylistsFromWidget)
		{
			Intent intent = new Intent (this.activity, PlayerActivity.class);
			this.activity.startActivity (intent);
		}

		this.activity.finish ();
	}
}
