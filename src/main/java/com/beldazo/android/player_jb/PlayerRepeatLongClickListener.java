package com.beldazo.android.player_jb;

import android.view.View;

final class PlayerRepeatLongClickListener implements View.OnLongClickListener {
    final PlayerActivity activity;

    PlayerRepeatLongClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final boolean onLongClick(View v) {
        // Saves the history position once per hold, until the release listener clears the flag;
        // 1003 is sent on every long press.
        if (!activity.seekClampedMax) {
            activity.seekClampedMax = true;
            PlayerActivity.reseekCurrent(activity);
        }
        activity.uiHandler.sendEmptyMessage(1003);
        return true;
    }
}
