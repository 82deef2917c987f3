/*
 * Hosts the playback engine as an Android service. onCreate builds a PlaybackEngine and routes its
 * events through a ServiceEventRelay to the service's handler, onBind hands out the binder only
 * for the interface's action, and onDestroy releases the engine before the service goes away.
 */
package com.beldazo.android.player_jb.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;

public class AudioPlaybackService extends Service
{
    final RemoteCallbackList callbacks = new RemoteCallbackList();

    PlaybackEngine engine = null;

    boolean running = true;

    private AudioPlaybackServiceStub binder = new PlaybackServiceBinder( this );

    ServiceHandler handler = new ServiceHandler( this );




    @Override
    public void onCreate()
    {
        super.onCreate();

        engine = new PlaybackEngine();
        engine.setPlaybackListener( new ServiceEventRelay( this ));
    }

    @Override
    public void onDestroy()
    {
        if( null != engine )
        {
            engine.release();
            engine = null;
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind( Intent intent )
    {
        // Any intent whose action is not the class name of IAudioPlaybackService gets null, so
        // that bind yields no binder.
        return IAudioPlaybackService.class.getName().equals( intent.getAction() ) ? binder : null;
    }

    @Override
    public boolean onUnbind( Intent intent )
    {


        return super.onUnbind(intent);
    }

}
