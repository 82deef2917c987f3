/*
 * Waits for the equalizer activity's player to become ready by re-posting message 1 every 100 ms,
 * then sets up the views and the side list and stops posting. Only a weak reference to the
 * activity is held, so messages that arrive after the activity has been collected do nothing.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;

import com.beldazo.android.player_jb.util.AdBannerManager;

import java.lang.ref.WeakReference;

final class EqualizerHandler extends Handler {
    private final WeakReference<EqualizerActivity> activityRef;

    public EqualizerHandler(EqualizerActivity activity) {
        this.activityRef = new WeakReference<EqualizerActivity>(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        EqualizerActivity activity = (EqualizerActivity) this.activityRef.get();
        if (activity != null) {
            final int what = message.what;
            int msg = what;
            switch (msg) {
                default:
                    break;
                case 1:
                    // Poll until the service is bound, then set up the screen
                    if (activity.isPlayerReady()) {
                        EqualizerActivity.setupViews(activity);
                        // The side list is visible only when ads are disabled.
                        activity.menuHelper.setSideListVisible(AdBannerManager.isAdsDisabled());
                        return;
                    }
                    this.sendEmptyMessageDelayed(1, 100L);
            }
        }
    }
}
