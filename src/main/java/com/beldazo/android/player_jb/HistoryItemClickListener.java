/*
 * Replays a tapped history entry and then closes the history screen. Entries of type 6, 7 and 8 go
 * to LoadSongsActivity through its static setters with modes 11, 12 and 13. Types 1, 2 and 3 are
 * opened directly through the bound player service, which then seeks to the saved position and
 * resumes.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.player_jb.util.StoragePathResolver;
import com.beldazo.android.player_jb.widget.LoadSongsActivity;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener
{
	final HistoryActivity         activity;

	HistoryItemClickListener (HistoryActivity companion)
	{
		activity = companion;
	}

	@Override
	public final void onItemClick (final AdapterView <?> parent,
	                               final View             convertView,
	                               final int              position,
	                               final long             id)
	{
		final HistoryEntry     current_entry = (HistoryEntry) this.activity.listView.getItemAtPosition (position);
		final com.beldazo.android.player_jb.media.HistoryEntry src_entry = current_entry.entry;
		final String          file_path = src_entry.fileName;
		// The storage path is resolved once here. The LoadSongsActivity branches and type 3 use
		// the resolved path, while types 1 and 2 pass the stored fileName unchanged.
		final String          resolved_path = StoragePathResolver.resolveStoragePath (file_path);
		int                   idx = -1;

		if (6 == src_entry.type)
		{
			// The mode and song are set by static calls before startActivity, and the Intent
			// carries no extras; type 7 also passes listName as the album, and type 8 passes it as
			// the artist.
			LoadSongsActivity.setMode (11);
			LoadSongsActivity.setSong (resolved_path, src_entry.position);

			final Intent intent = new Intent (this.activity, LoadSongsActivity.class);
			this.activity.startActivity (intent);
		}
		else if (7 == src_entry.type)
		{
			LoadSongsActivity.setMode (12);
			LoadSongsActivity.setSong (resolved_path, src_entry.position);
			LoadSongsActivity.setAlbum (src_entry.listName);

			final Intent intent = new Intent (this.activity, LoadSongsActivity.class);
			this.activity.startActivity (intent);
		}
		else if (8 == src_entry.type)
		{
			LoadSongsActivity.setMode (13);
			LoadSongsActivity.setSong (resolved_path, src_entry.position);
			LoadSongsActivity.setArtist (src_entry.listName);

			final Intent intent = new Intent (this.activity, LoadSongsActivity.class);
			this.activity.startActivity (intent);
		}
		else
		{
			try
			{
				// types 0 and unknown ones keep the index at -1
				switch (src_entry.type)
				{
					case 1:
						idx = this.activity.audioPlayer.openFile (src_entry.listName, file_path);
					break;

					case 2:
						idx = this.activity.audioPlayer.openWithOffset (src_entry.listName, src_entry.number, file_path);
					break;

					case 3:
					{
						final String tag = this.activity.audioPlayer.getTagValue (resolved_path);
						idx = this.activity.audioPlayer.queryIndex (tag, resolved_path);
					}
					break;
				}

				if (idx < 0)
				{
					this.activity.audioPlayer.isBandEnabled (0);
				}
				else
				{
					// Fading is off while the player seeks and resumes, then turned back on. The
					// seek and resume run only when isBandEnabled(idx) returns true for the index
					// that was opened.
					this.activity.audioPlayer.setFadeEnabled (false);

					if (this.activity.audioPlayer.isBandEnabled (idx))
					{
						this.activity.audioPlayer.seekTo (src_entry.position);
						this.activity.audioPlayer.resumeStream ();
					}

					this.activity.audioPlayer.setFadeEnabled (true);
					this.activity.audioPlayer.setEffectFlag (src_entry.position, true);
				}
			}
			catch (final RemoteException e)
			{
				e.printStackTrace ();
			}
		}

		this.activity.finish ();
	}
}
