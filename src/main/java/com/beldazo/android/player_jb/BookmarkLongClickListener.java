/*
 * Handles a long press on a bookmark row by storing the pressed BookmarkItem in the static
 * BookmarksActivity.selectedRow and opening the long-click dialog for its file name.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class BookmarkLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookmarksActivity activity;

    BookmarkLongClickListener(BookmarksActivity activity) {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // The row must hold a BookmarkItem, or this cast throws ClassCastException.
        BookmarksActivity.selectedRow = (BookmarkItem) activity.bookmarkList.getItemAtPosition(position);
        BookmarksActivity.showLongClickDialog(activity, BookmarksActivity.selectedRow.fileName);
        // Returning true consumes the long press.
        return true;
    }
}
