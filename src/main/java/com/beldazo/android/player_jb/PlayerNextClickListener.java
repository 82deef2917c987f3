/*
 * On click, calls reseekCurrent when playback progress is past 1000 and more than 1000 ms have
 * passed since lastUpdateTime. It then asks the audio service to reloadSettings.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;

final class PlayerNextClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerNextClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            if (activity.currentProgress() > 1000) {
                long now = System.currentTimeMillis();
                if (now - activity.lastUpdateTime > 1000L) {
                    PlayerActivity.reseekCurrent(activity);
                }
                // Moves on every click past 1000 of progress, even when reseekCurrent was skipped,
                // so rapid clicks keep postponing it; PlayerSwipeTouchListener shares this
                // timestamp.
                activity.lastUpdateTime = now;
            }
            // reloadSettings runs whether or not the position was saved.
            activity.audioPlayer.reloadSettings();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
