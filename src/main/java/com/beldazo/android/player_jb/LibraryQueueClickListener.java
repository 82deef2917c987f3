package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryQueueClickListener implements AdapterView.OnItemClickListener {

    final LibraryActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The position is mapped to a menu entry. selectMenuItem gets that entry's id, not the
        // position.
        com.beldazo.android.menu.MenuEntry menuentry = activity.menuHelper.getItemAt(i);
        int j = menuentry.id;
        LibraryActivity.selectMenuItem(activity, menuentry.id);
    }

    LibraryQueueClickListener(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
