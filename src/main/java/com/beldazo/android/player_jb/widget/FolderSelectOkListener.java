/*
 * OK button listener that hands the currently shown folder to the static folderCallback, if one is
 * set, and then closes FolderSelectActivity.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class FolderSelectOkListener implements View.OnClickListener {
     final FolderSelectActivity activity;
     FolderSelectOkListener(FolderSelectActivity activity) { this.activity = activity; }

     @Override
     public final void onClick(View view) {
         if (FolderSelectActivity.folderCallback != null) {
            FolderSelectActivity.folderCallback.onPicked(FolderSelectActivity.currentFolder);
         }
         // The activity closes even when no callback is registered.
         activity.finish();
     }
}
