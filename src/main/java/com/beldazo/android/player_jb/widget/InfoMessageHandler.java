/*
 * Handler for SongInfoBrowserActivity. Message 1 polls every 100 ms until the activity is playing,
 * then reloads the song info. Message 6 puts text from a background lookup into extraView and
 * hides the hint. The activity is held weakly, so messages arriving after it is collected do
 * nothing.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class InfoMessageHandler extends Handler {
    private final WeakReference activityRef;

    public InfoMessageHandler(SongInfoBrowserActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        SongInfoBrowserActivity activity = (SongInfoBrowserActivity) activityRef.get();
        if (null == activity) {
            return;
        }

        switch (msg.what) {
        case 1:
            if (activity.isPlaying()) {
                SongInfoBrowserActivity.reloadSongInfo(activity);
            } else {
                // The poll has no limit and stops only once isPlaying returns true or the activity
                // is gone.
                sendEmptyMessageDelayed(1, 100L);
            }
            break;
        case 6:
            // Only apply the result if it still belongs to the current index
            if (msg.arg1 == activity.currentIndex) {
                // For example, if the user moved from index 3 to 4 before the lookup for 3
                // returned, arg1 is 3 and the text is dropped.
                activity.extraView.setText((String) msg.obj);
                activity.hintView.setVisibility(View.INVISIBLE);
            }
            break;
        }
    }
}
