/*
 * Handler for SpeedInputActivity that polls every 100 ms until the activity reports playing, then
 * shows the current speed. The activity is held weakly, so messages arriving after it is collected
 * do nothing.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SpeedInputHandler extends Handler {
    private final WeakReference activityRef;

    public SpeedInputHandler(SpeedInputActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        SpeedInputActivity activity = (SpeedInputActivity) activityRef.get();
        if (null == activity) {
            return;
        }

        switch (msg.what) {
        case 1:
            if (activity.isPlaying()) {
                SpeedInputActivity.showCurrentSpeed(activity);
            } else {
                // The poll repeats without limit until isPlaying returns true or the activity is
                // gone.
                sendEmptyMessageDelayed(1, 100L);
            }
            break;
        }
    }
}
