package com.beldazo.android.player_jb;

import android.view.View;

final class PlayerControlThreeClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerControlThreeClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Shows the pressed icon, bookmarks the position, then passes 400 to disableSkipButtons.
        activity.popupRewindButton.setImageResource(R.drawable.ic_fast_rewind_g);
        activity.saveSongInfo();
        PlayerActivity.disableSkipButtonsFor(activity, 400L);
    }
}
