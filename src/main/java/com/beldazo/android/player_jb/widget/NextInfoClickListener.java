/*
 * Steps SongInfoBrowserActivity to the next queue entry, wrapping to the start. It then shows the
 * info for the path the player reports at that index.
 */
package com.beldazo.android.player_jb.widget;

import android.os.RemoteException;
import android.view.View;

final class NextInfoClickListener implements View.OnClickListener {
    final SongInfoBrowserActivity activity;
    NextInfoClickListener(SongInfoBrowserActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        try {
            ++activity.currentIndex;
            // With queueSize 5, index 4 becomes 5, which is past 4, so it wraps to 0.
            if (activity.currentIndex > activity.queueSize - 1)
                activity.currentIndex = 0;
            // The index has already advanced if this remote call throws.
            String path = activity.audioPlayer.getEffectName(activity.currentIndex);
            SongInfoBrowserActivity.displaySongInfo(activity, path);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
