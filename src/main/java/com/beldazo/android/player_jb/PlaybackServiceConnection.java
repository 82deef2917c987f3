/*
 * Wraps the bound binder as the player interface, stores it on the equalizer activity and
 * registers the activity's playerCallback with it. On disconnect the field is cleared;
 * PlayToggleListener checks that field for null before it uses the player.
 */
package com.beldazo.android.player_jb;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class PlaybackServiceConnection implements ServiceConnection {
    final EqualizerActivity activity;

    PlaybackServiceConnection(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // player is set before the callback is registered, and it stays set even if the
        // registration fails.
        this.activity.player = AudioPlayerStub.asInterface(binder);
        try {
            this.activity.player.registerCallback(this.activity.playerCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Cleared so that code that checks player for null stops calling the lost service.
        this.activity.player = null;
    }
}
