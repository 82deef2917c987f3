package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryFolderOpenClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity         activity;

	LibraryFolderOpenClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final void onItemClick (final AdapterView <?> parent,
	                               final View            convertView,
	                               final int             position,
	                               final long            id)
	{
		// Unlike album and artist clicks, no scroll position is saved. The item's title is passed
		// as the playlist.
		LibraryActivity.selectedItem = (LibraryItem) this.activity.listView.getItemAtPosition (position);
		this.activity.showPlaylistTracks (LibraryActivity.selectedItem.title);
	}
}
