/*
 * Handler for BookmarkPitchSettingActivity that polls every 100 ms until the activity reports
 * playing, then shows the bookmark pitch. It keeps only a weak reference, so a collected activity
 * makes every message a no-op.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PitchSettingHandler extends Handler {
    private final WeakReference activityRef;

    public PitchSettingHandler(BookmarkPitchSettingActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        BookmarkPitchSettingActivity activity = (BookmarkPitchSettingActivity) activityRef.get();
        if (null == activity) {
            return;
        }

        switch (msg.what) {
        case 1:
            if (activity.isPlaying()) {
                BookmarkPitchSettingActivity.showBookmarkPitch(activity);
            } else {
                // There is no retry limit; polling ends only when isPlaying returns true or the
                // activity is gone.
                sendEmptyMessageDelayed(1, 100L);
            }
            break;
        }
    }
}
