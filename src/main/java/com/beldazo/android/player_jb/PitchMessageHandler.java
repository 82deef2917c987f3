/*
 * Handles two message codes for PitchActivity. Code 1 waits for playback and then refreshes the
 * progress display and side list. Code 2 sends a pitch read from the seek bar to the player. A
 * RemoteException from the player is printed and the message is otherwise dropped.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.beldazo.android.player_jb.util.AdBannerManager;

import java.lang.ref.WeakReference;

final class PitchMessageHandler extends Handler {
    /**
     * Held weakly so queued or delayed messages do not keep a finished activity in memory.
     */
    private final WeakReference activityRef;

    public PitchMessageHandler(PitchActivity activity) {
        activityRef = new WeakReference(activity);
    }

    public final void handleMessage(Message msg) {
        PitchActivity activity = (PitchActivity) activityRef.get();
        // Once the activity has been collected, every message is dropped and polling for code 1
        // stops.
        if (activity == null) {
            return;
        }
        try {
            switch (msg.what) {
                // Message 1 polls every 100 ms until the service is ready, then updates the progress
                // once and stops polling.
                case 1:
                    if (activity.isPlaying()) {
                        activity.updateProgressDisplay();
                        // The side list is shown exactly when AdBannerManager reports ads
                        // disabled; PitchServiceCallback and PlayerSettingsRunnable change that
                        // flag.
                        activity.menuHelper.setSideListVisible(AdBannerManager.isAdsDisabled());
                        break;
                    } else {
                        sendEmptyMessageDelayed(1, 100);
                        break;
                    }
                case 2:
                    // Apply only if the seek bar has not moved since the message was posted
                    if (msg.arg1 == activity.pitchSeekBar.getProgress()) {
                        float pitch = activity.progressToPitch(msg.arg1);
                        // The pitch is sent only when it differs from getMaxTempo, the value
                        // PitchServiceCallback displays as the pitch, so an unchanged value makes
                        // no remote call.
                        if (pitch != activity.player.getMaxTempo()) {
                            activity.player.setPitchSemiTones(pitch);
                            break;
                        }
                    }
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
