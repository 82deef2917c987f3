/*
 * Handler for FolderListActivity that polls every 100 ms until the activity reports playing, then
 * initializes the folder list. The activity is held weakly, so messages arriving after it is
 * collected do nothing.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class FolderListHandler extends Handler {
    private final WeakReference activityRef;

    public FolderListHandler(FolderListActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        FolderListActivity activity = (FolderListActivity) activityRef.get();
        if (null == activity) {
            return;
        }

        switch (msg.what) {
        case 1:
            if (activity.isPlaying()) {
                FolderListActivity.initFolders(activity);
            } else {
                // The poll has no limit and ends only when isPlaying returns true or the activity
                // is gone.
                sendEmptyMessageDelayed(1, 100L);
            }
            break;
        }
    }
}
