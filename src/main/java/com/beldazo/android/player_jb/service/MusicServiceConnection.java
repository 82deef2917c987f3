/*
 * Binds the playback service to the player. On connect it wraps the binder with
 * AudioPlaybackServiceStub.asInterface, stores the result and registers playbackCallback; on
 * disconnect it clears the field.
 */
package com.beldazo.android.player_jb.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Holds the playback service interface in audioPlaybackService while bound. Other listeners
 * test it for null before acting.
 */
final class MusicServiceConnection implements ServiceConnection {

    final AudioPlayer player;

    MusicServiceConnection(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.player.audioPlaybackService = AudioPlaybackServiceStub.asInterface(binder);
        try {
            // Registration comes after the store, so the field is already set when callbacks
            // begin. A RemoteException leaves the interface stored without the callback.
            this.player.audioPlaybackService.registerCallback(this.player.playbackCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // After this, the null checks in the focus and phone listeners skip all work until the
        // next connect.
        this.player.audioPlaybackService = null;
    }
}
