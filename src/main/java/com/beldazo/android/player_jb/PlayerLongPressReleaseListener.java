package com.beldazo.android.player_jb;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class PlayerLongPressReleaseListener implements View.OnTouchListener {
    final PlayerActivity activity;

    PlayerLongPressReleaseListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Actions 1 (up) and 3 (cancel) clear the flag set by the long-press listener; returning
            // false leaves the event unconsumed.
            case 1:
            case 3:
                activity.seekClampedMin = false;
                return false;
            default:
                return false;
        }
    }
}
