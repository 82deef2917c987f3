/*
 * Binds PitchActivity to the audio service. On connect it wraps the binder with
 * AudioPlayerStub.asInterface, stores it in activity.player and registers activity.playerCallback
 * for events. On disconnect it clears activity.player.
 */
package com.beldazo.android.player_jb;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class PitchServiceConnection implements ServiceConnection {
    final PitchActivity activity;

    PitchServiceConnection(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.player = AudioPlayerStub.asInterface(service);
        try {
            // If registration throws, the player is still stored but its events do not reach the
            // callback.
            activity.player.registerCallback(activity.playerCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void onServiceDisconnected(ComponentName name) {
        // Code that uses activity.player between a disconnect and the next connect sees null.
        activity.player = null;
    }
}
