/*
 * On click, shows the pressed next icon and opens the history screen. It then calls
 * disableSkipButtonsFor with 400, like the other popup buttons.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PlayerControlOneClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerControlOneClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.popupNextButton.setImageResource(R.drawable.btn_skip_next_g);
        activity.openHistory();
        PlayerActivity.disableSkipButtonsFor(activity, 400L);
    }
}
