/*
 * On a long press, records the pressed FolderItem in FolderListActivity's static selectedItem. It
 * then opens the long-click menu titled with that item's title.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FolderListActivity activity;
    FolderItemLongClickListener(FolderListActivity activity) { this.activity = activity; }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        ListView listview = (ListView) parent;
        FolderListActivity.selectedItem = (FolderItem) listview.getItemAtPosition(position);
        String title = FolderListActivity.selectedItem.title;
        FolderListActivity.showLongClickMenu(activity, title);
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click.
        return true;
    }
}
