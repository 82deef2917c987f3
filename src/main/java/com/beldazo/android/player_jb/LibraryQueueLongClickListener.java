/*
 * On a long press, stores the tapped LibraryItem and keeps its title as the selected playlist,
 * then opens the playlist dialog with that title; returning true stops the press from also
 * triggering the tap handler.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryQueueLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LibraryActivity         activity;

	LibraryQueueLongClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final boolean onItemLongClick (final AdapterView <?> parent,
	                                      final View            convertView,
	                                      final int             position,
	                                      final long            id)
	{
		// The adapter's item at this position must be a LibraryItem for the cast to succeed.
		LibraryActivity.selectedItem = (LibraryItem) this.activity.listView.getItemAtPosition (position);
		// Stored in selectedPlaylist, not selectedTitle, so the other long-click dialogs keep their
		// title.
		LibraryActivity.selectedPlaylist = LibraryActivity.selectedItem.title;
		LibraryActivity.showPlaylistLongClickDialog (this.activity, LibraryActivity.selectedPlaylist);

		return (true);
	}
}
