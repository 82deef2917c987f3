/*
 * Toggles playback: if the service reports the stream open it pauses the player, otherwise it
 * resumes the stream; a RemoteException leaves playback as it was.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;

final class PlayerTogglePlayClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerTogglePlayClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            if (activity.audioPlayer.isOpen()) {
                activity.audioPlayer.pausePlayer();
            } else {
                activity.audioPlayer.resumeStream();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
