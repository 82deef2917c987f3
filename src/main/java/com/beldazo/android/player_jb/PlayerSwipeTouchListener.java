/*
 * Detects horizontal swipes: the x of the down event and the x of the up event are kept in
 * touchStartX and touchStartY. Moving left by more than 100 px sets pendingAnimationType to 2 and
 * calls reloadSettings. Moving right by more than 100 px sets it to 1 and calls endSession. Both
 * may first call reseekCurrent, with the same checks and shared lastUpdateTime as
 * PlayerNextClickListener.
 */
package com.beldazo.android.player_jb;

import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

final class PlayerSwipeTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    PlayerSwipeTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    // A horizontal swipe of more than 100px switches tracks
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                // Down only records the start x and returns false, leaving the event to the view.
                activity.touchStartX = event.getX();
                return false;
            case 1:
                activity.touchStartY = event.getX();
                // touchStartY holds the up x here. Example: down at 300 and up at 150 gives 300 >
                // 250, a left swipe.
                if (activity.touchStartX > 100.0f + activity.touchStartY) {
                    try {
                        // The history position is saved only past 1000 of progress and at most
                        // once per second. Swipes at 0, 500 and 1200 ms save only at 0, because each
                        // swipe moves lastUpdateTime.
                        if (activity.currentProgress() > 1000) {
                            long now = System.currentTimeMillis();
                            if (now - activity.lastUpdateTime > 1000L) {
                                PlayerActivity.reseekCurrent(activity);
                            }
                            activity.lastUpdateTime = now;
                        }
                        PlayerActivity.pendingAnimationType = 2;
                        activity.audioPlayer.reloadSettings();
                        return true;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // A failed remote call still returns true, so the swipe counts as
                        // consumed.
                        return true;
                    }
                } else if (activity.touchStartX + 100.0f < activity.touchStartY) {
                    try {
                        if (activity.currentProgress() > 1000) {
                            long now = System.currentTimeMillis();
                            if (now - activity.lastUpdateTime > 1000L) {
                                PlayerActivity.reseekCurrent(activity);
                            }
                            activity.lastUpdateTime = now;
                        }
                        PlayerActivity.pendingAnimationType = 1;
                        activity.audioPlayer.endSession();
                        return true;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        return true;
                    }
                } else {
                    // A move of 100 px or less either way is not a swipe and is left unconsumed.
                    return false;
                }
            default:
                return false;
        }
    }
}
