/*
 * Keeps SearchResultActivity.audioPlayer in step with the player service binding. On connect, it
 * is set from the binder with AudioPlayerStub.asInterface and the activity's playerCallback is
 * registered; on disconnect, it is cleared to null.
 */
package com.beldazo.android.player_jb;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class SearchServiceConnection implements ServiceConnection {
    final SearchResultActivity activity;

    SearchServiceConnection(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.activity.audioPlayer = AudioPlayerStub.asInterface(service);
        try {
            // A registration failure is only printed; audioPlayer stays set.
            this.activity.audioPlayer.registerCallback(this.activity.playerCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        this.activity.audioPlayer = null;
    }
}
