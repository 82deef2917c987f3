/*
 * On a tap, stores the row in selectedItem and saves the first visible position and the first
 * child's top into savedListPosition and savedListOffset. It then calls openAlbumTracks with the
 * item's title and artPath.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibrarySongClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity         activity;

	LibrarySongClickListener (LibraryActivity companion)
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

		View                  startView = this.activity.listView.getChildAt (0);
		LibraryActivity.savedListPosition = this.activity.listView.getFirstVisiblePosition ();
		// For example, with row 5 first visible and its top 12 px above the list, the saved pair
		// is 5 and -12.
		LibraryActivity.savedListOffset = (null == startView) ? 0 : startView.getTop ();
		LibraryActivity.openAlbumTracks (this.activity, LibraryActivity.selectedItem.title, LibraryActivity.selectedItem.artPath);
	}
}
