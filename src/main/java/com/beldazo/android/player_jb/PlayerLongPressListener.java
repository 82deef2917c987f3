package com.beldazo.android.player_jb;

import android.view.View;

final class PlayerLongPressListener implements View.OnLongClickListener {
    final PlayerActivity activity;

    PlayerLongPressListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final boolean onLongClick(View v) {
        // Saves the history position once per hold, until the release listener clears the flag;
        // 1004 is sent on every long press.
        if (!activity.seekClampedMin) {
            activity.seekClampedMin = true;
            PlayerActivity.reseekCurrent(activity);
        }
        activity.uiHandler.sendEmptyMessage(1004);
        return true;
    }
}
