/*
 * On a long press, stores the row in static selectedItem and opens showAlbumLongClickDialog with
 * its title; true is returned so the press is consumed and no tap follows.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibrarySongLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LibraryActivity         activity;

	LibrarySongLongClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final boolean onItemLongClick (final AdapterView <?> parent,
	                                      final View            convertView,
	                                      final int             position,
	                                      final long            id)
	{
		LibraryActivity.selectedItem = (LibraryItem) this.activity.listView.getItemAtPosition (position);
		LibraryActivity.showAlbumLongClickDialog (this.activity, LibraryActivity.selectedItem.title);

		return (true);
	}
}
