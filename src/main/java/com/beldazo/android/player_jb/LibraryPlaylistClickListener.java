/*
 * Starts playback of the tapped row by passing its artPath and dataPath to playFromLibrary, then
 * finishes the library screen; the steps are the same as for the genre tap.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryPlaylistClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity         activity;

	LibraryPlaylistClickListener (LibraryActivity companion)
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
		this.activity.playFromLibrary (LibraryActivity.selectedItem.artPath, LibraryActivity.selectedItem.dataPath);
		this.activity.finish ();
	}
}
