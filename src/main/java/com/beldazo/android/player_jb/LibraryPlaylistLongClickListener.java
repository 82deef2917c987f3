/*
 * On a long press, stores the row in selectedItem and copies its title and dataPath into
 * selectedTitle and selectedPath before opening the album-content dialog with that title. The true
 * result consumes the press, so onItemClick does not also fire.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryPlaylistLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LibraryActivity         activity;

	LibraryPlaylistLongClickListener (LibraryActivity companion)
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
		LibraryActivity.selectedTitle = LibraryActivity.selectedItem.title;
		LibraryActivity.selectedPath = LibraryActivity.selectedItem.dataPath;
		LibraryActivity.showAlbumContentLongClickDialog (this.activity, LibraryActivity.selectedTitle);

		return (true);
	}
}
