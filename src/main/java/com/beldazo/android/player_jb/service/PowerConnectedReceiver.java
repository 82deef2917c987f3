package com.beldazo.android.player_jb.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

/**
 * Resumes playback when resumeOnPower is set and the intent's "state" extra is positive. A missing
 * extra reads as -1, so it is ignored.
 */
final class PowerConnectedReceiver extends BroadcastReceiver {

    final AudioPlayer player;

    PowerConnectedReceiver(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.player.resumeOnPower) {
            if (intent.getIntExtra("state", -1) > 0) {
                try {
                    if (!this.player.binder.isOpen()) {
                        // At position 0, skipToNext runs before resuming.
                        if (this.player.binder.getPosition() == 0) this.player.binder.skipToNext();
                        this.player.binder.resumeStream();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
