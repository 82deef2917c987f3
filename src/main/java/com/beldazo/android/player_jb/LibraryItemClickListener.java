package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryItemClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity         activity;

	LibraryItemClickListener (LibraryActivity companion)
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

		View startView = this.activity.listView.getChildAt (0);
		// Uses savedArtistPosition and savedArtistOffset, not savedListPosition and savedListOffset, so this scroll
		// state does not overwrite the other lists'.
		LibraryActivity.savedArtistPosition = this.activity.listView.getFirstVisiblePosition ();
		LibraryActivity.savedArtistOffset = (null == startView) ? 0 : startView.getTop ();

		// the first row stands for the header entry
		if (0 == position)
		{
			// The header row opens the selected artist's tracks, not the item's own title.
			LibraryActivity.openArtistTracks (this.activity, LibraryActivity.selectedArtist);
		}
		else
		{
			LibraryActivity.openAlbumTracksFromArtist (this.activity, LibraryActivity.selectedItem.title, LibraryActivity.selectedItem.artPath);
		}
	}
}
