package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LibraryActivity         activity;

	LibraryItemLongClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final boolean onItemLongClick (final AdapterView <?> parent,
	                                      final View            convertView,
	                                      final int             position,
	                                      final long            id)
	{
		// selectedItem is stored even for the header row, which uses selectedArtist instead.
		LibraryActivity.selectedItem = (LibraryItem) this.activity.listView.getItemAtPosition (position);

		// Row 0 is the header, so it gets the artist menu; every other row gets the album menu.
		if (0 == position)
		{
			LibraryActivity.showArtistLongClickDialog (this.activity, LibraryActivity.selectedArtist);
		}
		else
		{
			LibraryActivity.showAlbumLongClickDialog (this.activity, LibraryActivity.selectedItem.title);
		}

	    // Returning true consumes the event.
	    return (true);
	}
}
