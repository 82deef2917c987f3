/*
 * Handles a tap on a library row: it stores the item in static selectedItem, saves the list's
 * scroll state and calls openArtistAlbums with the item's title.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryAlbumClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity         activity;

	LibraryAlbumClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final void onItemClick (final AdapterView <?> parent,
	                               final View            convertView,
	                               final int             position,
	                               final long            id)
	{
		LibraryActivity.selectedItem = (LibraryItem) this.activity.listView.getItemAtPosition (position);

		// The saved state is the first visible position plus the first child's top edge, or 0 when
		// no child is laid out; for example, row 12 scrolled 30 px past the top is saved as 12 and
		// -30.
		View                  startView = this.activity.listView.getChildAt (0);
		LibraryActivity.savedListPosition = this.activity.listView.getFirstVisiblePosition ();
		LibraryActivity.savedListOffset = (null == startView) ? 0 : startView.getTop ();
		LibraryActivity.openArtistAlbums (this.activity, LibraryActivity.selectedItem.title);
	}
}
