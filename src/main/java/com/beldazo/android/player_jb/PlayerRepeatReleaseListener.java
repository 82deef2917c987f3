package com.beldazo.android.player_jb;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class PlayerRepeatReleaseListener implements View.OnTouchListener {
    final PlayerActivity activity;

    PlayerRepeatReleaseListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Actions 1 (up) and 3 (cancel) clear the flag set by the repeat long-press listener;
            // returning false leaves the event unconsumed.
            case 1:
            case 3:
                activity.seekClampedMax = false;
                return false;
            default:
                return false;
        }
    }
}
