/*
 * Receives the bind result for SongInfoBrowserActivity's player service. On connect it wraps the
 * binder, stores it on the activity and registers the activity's callback. On disconnect it clears
 * audioPlayer so the other listeners that call it see no player.
 */
package com.beldazo.android.player_jb.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class InfoServiceConnection implements ServiceConnection {
    final SongInfoBrowserActivity activity;
    InfoServiceConnection(SongInfoBrowserActivity activity) { this.activity = activity; }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.audioPlayer = AudioPlayerStub.asInterface(service);

        // Register callback for the player
        try {
            // A remote failure is only printed, and audioPlayer remains set.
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
