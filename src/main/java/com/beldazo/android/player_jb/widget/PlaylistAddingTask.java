/*
 * Runnable that adds tracks to an M3U playlist for PlaylistAddingActivity and then closes the
 * activity. The static launchMode picks the source: 1 folder, 2 artist, 3 genre. Each source
 * combines payload with payloadOne, payloadTwo or payloadThree respectively. The returned track
 * count becomes a localized message for updatePlaylist, and message 2 to the activity's handler
 * finishes the activity.
 */
package com.beldazo.android.player_jb.widget;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.media.M3uPlaylist;

final class PlaylistAddingTask implements Runnable {

	final PlaylistAddingActivity activity;

	PlaylistAddingTask(PlaylistAddingActivity self) {
		activity = self;
	}

	@Override
	public final void run() {
		// Any launchMode other than 1, 2 or 3 leaves count at 0 and still reports and finishes.
		int count = 0;
		M3uPlaylist m3uHelper = new M3uPlaylist(activity.getApplicationContext(), MyApp.getPlaylistsDir());

		switch (PlaylistAddingActivity.launchMode) {
		case 1:
			count = m3uHelper.addFolderTracks(PlaylistAddingActivity.payload, PlaylistAddingActivity.payloadOne);
			break;
		case 2:
			count = m3uHelper.addArtistTracks(PlaylistAddingActivity.payload, PlaylistAddingActivity.payloadTwo);
			break;
		case 3:
			count = m3uHelper.addGenreTracks(PlaylistAddingActivity.payload, PlaylistAddingActivity.payloadThree);
		}

		// Exactly one track uses the singular string with payload only. Every other count, 0
		// included, fills the plural string with count and payload; for example, 3 gives arguments
		// {3, payload}.
		if (1 == count) {
			activity.updatePlaylist(String.format(MyApp.getLocale(), activity.getString(R.string.msg_track_added_one), new Object[] { PlaylistAddingActivity.payload }));
		} else {
			activity.updatePlaylist(String.format(MyApp.getLocale(), activity.getString(R.string.msg_tracks_added), new Object[] { count, PlaylistAddingActivity.payload }));
		}
		// Finishing goes through the handler, so finish() runs on the handler's thread rather than
		// the thread running this task.
		activity.handler.sendEmptyMessageDelayed(2, 0L);
	}
}
