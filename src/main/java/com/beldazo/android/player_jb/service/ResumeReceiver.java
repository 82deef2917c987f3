package com.beldazo.android.player_jb.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

/**
 * Pauses the player on any broadcast while resumeOnWake is set. The intent's contents are ignored.
 */
final class ResumeReceiver extends BroadcastReceiver {

    final AudioPlayer player;

    ResumeReceiver(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.player.resumeOnWake) {
            // Checks isOpen up to 3 times, 100 ms apart. A RemoteException stops the loop at once.
            int attempts = 0;
            while (attempts < 3) {
                try {
                    if (this.player.binder.isOpen()) {
                        this.player.binder.pausePlayer();
                        return;
                    }
                    this.player.syncSleep(100);
                    attempts++;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
