package com.beldazo.android.player_jb;

import android.view.View;

final class PlayerOptionsClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerOptionsClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the options menu; the clicked view is not used.
     */
    public final void onClick(View v) {
        activity.showOptionsMenu();
    }
}
