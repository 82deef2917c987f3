package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the row's item, title and data path in LibraryActivity's static fields before
 * showPlaylistContentLongClickDialog runs with that title.
 */
final class LibraryLongClickListener implements AdapterView.OnItemLongClickListener {

    final LibraryActivity activity;

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        LibraryActivity.selectedItem = (LibraryItem)activity.listView.getItemAtPosition(i);
        LibraryActivity.selectedTitle = LibraryActivity.selectedItem.title;
        LibraryActivity.selectedPath = LibraryActivity.selectedItem.dataPath;
        LibraryActivity.showPlaylistContentLongClickDialog(activity, LibraryActivity.selectedTitle);
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    LibraryLongClickListener(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
