/*
 * Plain list entry holding a display title and a folder path, tied to its FolderListActivity.
 */
package com.beldazo.android.player_jb.widget;

public final class FolderItem {
    final FolderListActivity activity;
    public FolderItem(FolderListActivity activity) { this.activity = activity; }

    public String title;
    public String path;
}
