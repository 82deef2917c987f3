/*
 * Receives the bind result for CacheInitializeActivity's player service. On connect it stores the
 * wrapped binder on the activity and registers the activity's callback with it. On disconnect it
 * sets the field back to null, which is what CacheInitializeHandler checks before fastForward.
 */
package com.beldazo.android.player_jb.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class CacheServiceConnection implements ServiceConnection {
    final CacheInitializeActivity activity;
    CacheServiceConnection(CacheInitializeActivity activity) { this.activity = activity; }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.audioPlayer = AudioPlayerStub.asInterface(service);

        // Register callback for the player
        try {
            // A remote failure here is only printed, and the stored player reference is kept.
            activity.audioPlayer.registerCallback(activity.playerCallback);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        activity.audioPlayer = null;
    }
}
