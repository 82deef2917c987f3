/*
 * Cancel button listener that closes FolderSelectActivity without calling folderCallback, unlike
 * the OK path.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class FolderSelectCancelListener implements View.OnClickListener {
    final FolderSelectActivity activity;
    FolderSelectCancelListener(FolderSelectActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
