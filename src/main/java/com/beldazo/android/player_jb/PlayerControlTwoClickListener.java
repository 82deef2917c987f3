/*
 * On click, shows the pressed previous icon and opens the bookmarks screen. It then calls
 * disableSkipButtonsFor with 400, like the other popup buttons.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PlayerControlTwoClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerControlTwoClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.popupPreviousButton.setImageResource(R.drawable.btn_skip_previous_g);
        activity.openBookmarks();
        PlayerActivity.disableSkipButtonsFor(activity, 400L);
    }
}
