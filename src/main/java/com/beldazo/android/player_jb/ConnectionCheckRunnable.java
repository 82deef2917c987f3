package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.media.MediaScanStatus;

final class ConnectionCheckRunnable implements Runnable {
    final PitchActivity activity;

    ConnectionCheckRunnable(PitchActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // Starts as true and is turned back to false when the unlock key passes.
        activity.resetOnStart = true;
        if (MediaScanStatus.tryUseUnlock(activity.getApplicationContext())) {
            activity.resetOnStart = false;
        }
    }
}
