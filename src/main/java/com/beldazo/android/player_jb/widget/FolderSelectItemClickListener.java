/*
 * Navigates FolderSelectActivity's folder list. The "../" entry moves to the parent of the current
 * folder. Any other entry opens that child folder, after the scroll state of the folder being left
 * has been saved.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FolderSelectItemClickListener implements AdapterView.OnItemClickListener {
    final FolderSelectActivity activity;
    FolderSelectItemClickListener(FolderSelectActivity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String selected = (String) activity.folderList.getItemAtPosition(position);
        if ("../".equals(selected)) {
            // Going one folder up
            File cur = new File(FolderSelectActivity.currentFolder);
            String parent_folder = cur.getParent();
            activity.showFolder(parent_folder);
        } else {
            // Store the scroll position and scroll offset
            activity.scrollPositions.put(FolderSelectActivity.currentFolder,
                    activity.folderList.getFirstVisiblePosition());
            // The offset is the top pixel of the first visible row, for example -12 when that row
            // is partly scrolled off. Both values are keyed by the folder being left.
            activity.scrollOffsets.put(FolderSelectActivity.currentFolder,
                    activity.folderList.getChildAt(0).getTop());

            // Display the selected folder
            File path = new File(FolderSelectActivity.currentFolder, selected);
            // The child path joins the current folder and the tapped name. For example, /music
            // with rock/ gives /music/rock, because File drops the trailing separator.
            activity.showFolder(path.getPath());
        }
    }
}
