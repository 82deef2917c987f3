package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryQueueClickListener implements AdapterView.OnItemClickListener {

    final LibraryActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The position is mapped to a menu entry. access$2600 gets that entry's id, not the
        // position.
        com.beldazo.android.menu.MenuEntry menuentry = activity.menu.getEntry(i);
        int j = menuentry.id;
        LibraryActivity.access$2600(activity, menuentry.id);
    }

    LibraryQueueClickListener(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
