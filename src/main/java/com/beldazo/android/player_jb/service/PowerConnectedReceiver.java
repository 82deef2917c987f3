package com.beldazo.android.player_jb.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

/**
 * Resumes playback when autoResumeEnabled is set and the intent's "state" extra is positive. A
 * missing extra reads as -1, so it is ignored.
 */
final class PowerConnectedReceiver extends BroadcastReceiver {

    final AudioPlayer player;

    PowerConnectedReceiver(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.player.autoResumeEnabled) {
            if (intent.getIntExtra("state", -1) > 0) {
                try {
                    if (!this.player.serviceBinder.isOpen()) {
                        // At position 0, skipToNext runs before resuming.
                        if (this.player.serviceBinder.getPosition() == 0) this.player.serviceBinder.skipToNext();
                        this.player.serviceBinder.resumeStream();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
