/*
 * Handler for the rearrange screen that checks every 100 ms until the activity reports isPlaying,
 * then calls onPlayerReady once; the activity is held weakly.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * <p/>
 * 並べ替え画面のメッセージを処理するためのクラス
 */
final class RearrangeMessageHandler extends Handler {
    private final WeakReference activityRef;

    public RearrangeMessageHandler(RearrangeActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        RearrangeActivity activity = (RearrangeActivity)activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    if (activity.isPlaying()) {
                        activity.onPlayerReady();
                    } else {
                        // Reschedules itself with no retry limit; the loop ends only when
                        // isPlaying turns true or the activity is collected.
                        this.sendEmptyMessageDelayed(1, 100);
                    }
                    break;
                // Any other message id is ignored.
                default:
                    break;
            }
        }
    }
}
