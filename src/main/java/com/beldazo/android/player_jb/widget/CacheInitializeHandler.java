/*
 * Handler for CacheInitializeActivity with two messages. Message 1 polls every 100 ms until the
 * activity is playing and then starts caching. Message 2, posted by CacheInitTask once the cache
 * work returns, calls fastForward on the player if one is bound and then closes the activity. The
 * activity is held weakly, and messages arriving after it is collected are dropped.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

final class CacheInitializeHandler extends Handler {
    private final WeakReference activityRef;

    public CacheInitializeHandler(CacheInitializeActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        CacheInitializeActivity activity = (CacheInitializeActivity) activityRef.get();
        if (null == activity) {
            return;
        }

        switch (msg.what) {
        case 1:
            if (activity.isPlaying()) {
                CacheInitializeActivity.startCaching(activity);
            } else {
                sendEmptyMessageDelayed(1, 100L);
            }
            break;
        case 2:
            // audioPlayer is null before the service connects or after it disconnects; the
            // activity is closed in either case.
            if (activity.audioPlayer != null) {
                try {
                    activity.audioPlayer.fastForward();
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
            activity.finish();
            break;
        }
    }
}
