package com.beldazo.android.player_jb;

import android.view.View;

final class PlayerPlaylistClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerPlaylistClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // With no left popup showing, this opens the popups; otherwise it calls disableSkipButtons
        // with 0.
        if (activity.leftPopup == null) {
            PlayerActivity.showPopups(activity);
        } else {
            PlayerActivity.disableSkipButtonsFor(activity, 0);
        }
    }
}
