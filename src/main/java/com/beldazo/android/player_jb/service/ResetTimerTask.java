package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

import java.util.TimerTask;

/**
 * Timer task that zeroes elapsedMs and lastTickMs, then pauses the player.
 */
final class ResetTimerTask extends TimerTask {

    final PlayerBinder owner;

    ResetTimerTask(PlayerBinder owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        AudioPlayer player = this.owner.player;
        player.elapsedMs = 0;
        player.lastTickMs = 0;
        // Polls isOpen up to 3 times, 100 ms apart. If it never turns true, nothing is paused. A
        // RemoteException also ends the task without a retry.
        int attempts = 0;
        while (attempts < 3) {
            try {
                if (!player.binder.isOpen()) {
                    player.syncSleep(100);
                    attempts++;
                    continue;
                }
                player.binder.pausePlayer();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
    }
}
