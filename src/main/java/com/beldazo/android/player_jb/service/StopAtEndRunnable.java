package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

/**
 * Starts playback when queueIndex lies within the playlist. When it does not, playback starts only
 * if isBandEnabled(0) returns true.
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
            int lastIndex = player.playlist.size() - 1;
            boolean indexOutOfRange = player.queueIndex > lastIndex || player.queueIndex < 0;
            // An out-of-range index falls back to the first track before playing.
            if (!indexOutOfRange || owner.isBandEnabled(0)) {
                player.PlayerServiceConnection2.play();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
