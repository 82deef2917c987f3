package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryMenuLongClickListener implements AdapterView.OnItemLongClickListener {

    final LibraryActivity activity;

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        // Only mode 6 handles the long press, using the open playlist. Other modes return false, so
        // the event is not consumed.
        if(6 == LibraryActivity.currentMode)
        {
            LibraryActivity.showPlaylistLongClickDialog(activity, LibraryActivity.selectedPlaylist);
            return true;
        } else
        {
            return false;
        }
    }

    LibraryMenuLongClickListener(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
