/*
 * On click, restarts the track when progress is past 1000 and otherwise ends the session. A
 * restart seeks to 0 and calls enforceABRange with 0.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;

final class PlayerPreviousClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerPreviousClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            // Exactly 1000 counts as not past, so it ends the session.
            if (activity.currentProgress() > 1000) {
                activity.audioPlayer.seekTo(0);
                activity.enforceABRange(0);
            } else {
                activity.audioPlayer.endSession();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
