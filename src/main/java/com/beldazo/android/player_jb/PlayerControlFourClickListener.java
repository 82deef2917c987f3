/*
 * On click, shows the pressed close icon and runs menu action 1006 through handleMenuActionFor. It
 * then calls disableSkipButtonsFor with 400.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PlayerControlFourClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerControlFourClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.popupCloseButton.setImageResource(R.drawable.ic_close_g);
        PlayerActivity.handleMenuActionFor(activity, 1006);
        PlayerActivity.disableSkipButtonsFor(activity, 400L);
    }
}
