/*
 * Clears the timer fields before trying to pause, so they read as unset even if no pause happens.
 * The pause waits for isOpen up to three times, 100 ms apart, on the Timer's thread.
 */
package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

import java.util.TimerTask;

/**
 * Timer task that zeroes sleepTimerStart and sleepTimerDuration, then pauses the player.
 */
final class ResetTimerTask extends TimerTask {

    final PlayerBinder owner;

    ResetTimerTask(PlayerBinder owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        AudioPlayer player = this.owner.player;
        player.sleepTimerStart = 0;
        player.sleepTimerDuration = 0;
        int attempts = 0;
        // Only a closed player retries. A pause or a RemoteException both reach the return at
        // once.
        while (attempts < 3) {
            try {
                if (!player.serviceBinder.isOpen()) {
                    AudioPlayer.sleepQuietly(100);
                    attempts++;
                    continue;
                }
                player.serviceBinder.pausePlayer();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
    }
}
