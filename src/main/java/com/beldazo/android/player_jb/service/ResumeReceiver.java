/*
 * Pauses the player and waits for isOpen up to three times, with 100 ms sleeps inside onReceive.
 * If the player never opens, nothing is paused.
 */
package com.beldazo.android.player_jb.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

/**
 * Pauses the player on any broadcast while pauseOnHeadsetUnplug is set. The intent's contents are
 * ignored.
 */
final class ResumeReceiver extends BroadcastReceiver {

    final AudioPlayer player;

    ResumeReceiver(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.player.pauseOnHeadsetUnplug) {
            int attempts = 0;
            while (attempts < 3) {
                try {
                    if (this.player.serviceBinder.isOpen()) {
                        this.player.serviceBinder.pausePlayer();
                        return;
                    }
                    // The sleeps block onReceive, so a closed player delays the broadcast by about
                    // 300 ms before giving up.
                    AudioPlayer.sleepQuietly(100);
                    attempts++;
                } catch (RemoteException e) {
                    // A RemoteException ends the attempts instead of retrying.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
