package com.beldazo.android.player_jb;

import android.view.View;

final class PlayerOptionsClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerOptionsClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Seeks forward one step; the clicked view is not used.
     */
    public final void onClick(View v) {
        PlayerActivity.seekForward(activity);
    }
}
