/*
 * Connects LibraryActivity to the audio player service. On connect it wraps the binder as
 * activity.player and registers the activity's playerCallback. On disconnect it sets player back
 * to null, so code that uses activity.player must allow for null.
 */
package com.beldazo.android.player_jb;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

final class LibraryServiceConnection implements ServiceConnection {

    final LibraryActivity activity;

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.player = AudioPlayerStub.asInterface(ibinder);
        try
        {
            activity.player.registerCallback(activity.playerCallback);
        }
        catch(RemoteException remoteexception)
        {
            remoteexception.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
        activity.player = null;
    }

    LibraryServiceConnection(LibraryActivity libraryactivity)
    {
        super();
        activity = libraryactivity;
    }
}
