package com.beldazo.android.player_jb;

import android.view.View;

final class PlayerRefreshClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerRefreshClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Seeks back one step; the clicked view is not used.
     */
    public final void onClick(View v) {
        PlayerActivity.seekBackward(activity);
    }
}
