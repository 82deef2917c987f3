/*
 * Handles a tap in the popup of stored positions for the current song. It shows the chosen value
 * as a toast, calls playTrackAt for the current index with that value, and then clears the
 * player's flag for it.
 */
package com.beldazo.android.player_jb.widget;

import android.os.RemoteException;
import android.widget.Toast;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.lib.ItemClickListener;

final class SongSelectListener implements ItemClickListener {
    final SongInfoBrowserActivity activity;
    SongSelectListener(SongInfoBrowserActivity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(int pos) {
        // pos indexes the selectedIds array stored by ActionMenuListener, whose popup rows were
        // built in the same order.
        int songId = activity.selectedIds[pos];
        String msg = SongInfoBrowserActivity.formatDuration(songId);
        MyApp.postMessage(msg, Toast.LENGTH_SHORT);
        try {
            // Fading is switched off around playTrackAt and switched back on right after it.
            activity.audioPlayer.setFadeEnabled(false);
            // If this call or any player call in the block throws RemoteException, the calls after
            // it are skipped.
            SongInfoBrowserActivity.playTrackAt(activity, activity.currentIndex, songId);
            activity.audioPlayer.setFadeEnabled(true);
            activity.audioPlayer.setEffectFlag(songId, false);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
}
