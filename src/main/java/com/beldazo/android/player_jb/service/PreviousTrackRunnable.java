/*
 * Runnable that picks the track before currentIndex, wrapping to the last one, and hands it to the
 * PlayerBinder. When delayed, it sleeps 500 ms and calls isEffectActive; otherwise it calls
 * isBandEnabled.
 */
package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

final class PreviousTrackRunnable implements Runnable {

    final PlayerBinder owner;
    final boolean delayed;

    PreviousTrackRunnable(PlayerBinder playerBinder, boolean delayed) {
        this.owner = playerBinder;
        this.delayed = delayed;
    }
    
    @Override
    public final void run() {
        final AudioPlayer player = this.owner.player;
        try {
            int target = player.currentIndex - 1;
            // With 5 tracks, index 0 gives -1, so 4. An empty list gives -1 again.
            if (target < 0) target = player.trackList.size() - 1;
            if (delayed) {
                AudioPlayer.sleepQuietly(500);
                owner.isEffectActive(target);
            } else {
                owner.isBandEnabled(target);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
