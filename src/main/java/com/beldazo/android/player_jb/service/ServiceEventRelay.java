/*
 * Turns playback engine events into Messages on the service's handler, so they are handled on that
 * handler's Looper thread rather than on the thread that raised them. Each event has its own what
 * code from 1001 to 1005, with the int payload in arg1 and arg2 left at 0.
 */
package com.beldazo.android.player_jb.service;

import android.os.Message;

final class ServiceEventRelay implements IPlaybackEngineListener
{
	final AudioPlaybackService service;


    ServiceEventRelay( AudioPlaybackService service ){ this.service = service; }


	@Override
	public final void onPositionChanged( int position )
	{
		service.handler.sendMessageDelayed(
							Message.obtain( service.handler, 1001, position,0),0);
	}

	@Override
	public final void onStateChanged( int state )
	{
		service.handler.sendMessageDelayed( 
							Message.obtain( service.handler, 1002, state   ,0),0);
	}

	@Override
	public final void onSeekRequested( int millis )
	{
		service.handler.sendMessageDelayed( 
							Message.obtain( service.handler, 1003, millis  ,0),0);
	}

	@Override
	public final void onPlayingChanged( boolean is_playing )
	{
		// The boolean travels as arg1: 1 for playing and 0 for not playing.
		service.handler.sendMessageDelayed( 
							Message.obtain( service.handler, 1004, is_playing?1:0 ,0),0);
	}

	@Override
	public final void onTrackEnded()
	{
		service.handler.sendEmptyMessageDelayed( 1005, 0 );
	}
}
