/*
 * Chooses the play button's action from the state code returned by the service's getSessionId.
 * Code 10 sends the current progress through setPlayMode. Code 11 shows the no_songs message and
 * clears history. Any other code makes sure the stream is open, then sends the seek bar's progress
 * as the loop count.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;

final class PlayerPlayPauseClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerPlayPauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            int state = activity.audioPlayer.getSessionId();
            if (10 == state) {
                int progress = activity.currentProgress();
                activity.audioPlayer.setPlayMode(progress);
            } else if (11 == state) {
                PlayerActivity.showMessageResourceFor(activity, R.string.no_songs);
                activity.audioPlayer.clearHistory();
            } else {
                // A closed stream is resumed, and the clicking thread sleeps 200 ms before the
                // loop count is read and sent.
                if (!activity.audioPlayer.isOpen()) {
                    activity.audioPlayer.resumeStream();
                    Thread.sleep(200L);
                }
                int loops = activity.seekBar.getProgress();
                activity.audioPlayer.setLoopCount(loops);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Either failure skips setLoopCount for this click.
            e.printStackTrace();
        }
    }
}
