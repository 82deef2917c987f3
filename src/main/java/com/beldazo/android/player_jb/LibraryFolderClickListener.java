package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldazo.android.player_jb.widget.LoadSongsActivity;

final class LibraryFolderClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity         activity;

	LibraryFolderClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final void onItemClick (final AdapterView <?> parent,
	                               final View            convertView,
	                               final int             position,
	                               final long            id)
	{
		// The folder path is read from the tapped row's view, which is looked up by the same
		// literal id used in the long-click listeners.
		final String                  folderPath = ((TextView) convertView.findViewById (2131296435)).
				                                     getText ().
				                                     toString ();

		// Mode 13 with setArtist matches the artist branch of HistoryItemClickListener. The folder
		// path is passed as the song, with position 0.
		LoadSongsActivity.setMode (13);
		LoadSongsActivity.setSong (folderPath, 0);
		// This is the value last stored in selectedArtist. It is not read from this row.
		LoadSongsActivity.setArtist (LibraryActivity.selectedArtist);

		final Intent                  intent = new Intent (this.activity, LoadSongsActivity.class);
		this.activity.startActivity (intent);
		this.activity.finish ();
	}
}
