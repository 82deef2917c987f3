/*
 * Handler for BookmarkSpeedSettingActivity that polls until the activity reports playing, then
 * shows the bookmark speed. It holds the activity only weakly, so a pending message neither keeps
 * a finished activity alive nor touches it once collected.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class BookmarkSpeedHandler extends Handler {
    private final WeakReference activityRef;

    public BookmarkSpeedHandler(BookmarkSpeedSettingActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        BookmarkSpeedSettingActivity activity = (BookmarkSpeedSettingActivity) activityRef.get();
        if (null == activity) {
            return;
        }

        switch (msg.what) {
        case 1:
            if (activity.isPlaying()) {
                BookmarkSpeedSettingActivity.showBookmarkSpeed(activity);
            } else {
                // Re-posts itself every 100 ms with no limit, stopping only when isPlaying returns
                // true or the activity is gone.
                sendEmptyMessageDelayed(1, 100L);
            }
            break;
        }
    }
}
