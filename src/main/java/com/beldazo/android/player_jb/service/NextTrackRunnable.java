/*
 * Runnable that picks the track after currentIndex, wrapping to 0, and hands it to the owning
 * PlayerBinder. When delayed, it sleeps 500 ms and calls isEffectActive; otherwise it calls
 * isBandEnabled.
 */
package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

final class NextTrackRunnable implements Runnable {

    final boolean delayed;
    final PlayerBinder owner;

    NextTrackRunnable(PlayerBinder owner, boolean delayed) {
        this.owner = owner;
        this.delayed = delayed;
    }
    
    @Override
    public final void run() {
        AudioPlayer player = this.owner.player;
        try {
            int target = player.currentIndex + 1;
            // With 5 tracks, index 4 gives 5, which is above 4, so 0. An empty list also gives 0
            // for any currentIndex of -1 or more.
            if (target > player.trackList.size() - 1) target = 0;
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
