/*
 * Routes a tap on the library menu by position: 0 shows all songs, 1 albums, 2 artists, 3 genres
 * and 4 playlists, each through a LibraryActivity method. Any other position is ignored, so a new
 * menu row also needs a case here.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryMenuClickListener implements AdapterView.OnItemClickListener {

    final LibraryActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        switch(i)
        {
        case 0:
            activity.showAllSongs();
            break;

        case 1:
            LibraryActivity.openAlbums(activity);
            break;

        case 2:
            LibraryActivity.openArtists(activity);
            break;

        case 3:
            LibraryActivity.openGenres(activity);
            break;

        case 4:
            activity.showPlaylists();
            break;

        default:
            break;
        }
    }

    LibraryMenuClickListener(LibraryActivity libraryactivity)
    {
        super();
        activity = libraryactivity;
    }
}
