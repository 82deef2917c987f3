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
		// The folder path is read from the tapped row's view.
		final String                  folderPath = ((TextView) convertView.findViewById (R.id.folder_path)).
				                                     getText ().
				                                     toString ();

		// Mode 13 with setArtist matches the genre branch of HistoryItemClickListener. The folder
		// path is passed as the song, with position 0.
		LoadSongsActivity.setMode (13);
		LoadSongsActivity.setSong (folderPath, 0);
		// For mode 13 setArtist carries the genre name shown in this list.
		LoadSongsActivity.setArtist (LibraryActivity.selectedGenre);

		final Intent                  intent = new Intent (this.activity, LoadSongsActivity.class);
		this.activity.startActivity (intent);
		this.activity.finish ();
	}
}
