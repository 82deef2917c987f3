package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

/**
 * Starts playback when currentIndex lies within the playlist. When it does not, playback starts
 * only if isBandEnabled(0) returns true.
 */
final class StopAtEndRunnable implements Runnable {

    final PlayerBinder owner;

    StopAtEndRunnable(PlayerBinder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final AudioPlayer player = this.owner.player;
        try {
            // On an empty playlist lastIndex is -1, so every index counts as out of range.
            int lastIndex = player.trackList.size() - 1;
            boolean indexOutOfRange = player.currentIndex > lastIndex || player.currentIndex < 0;
            // An out-of-range index falls back to the first track before playing.
            if (!indexOutOfRange || owner.isBandEnabled(0)) {
                player.audioPlaybackService.startPlayback();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
