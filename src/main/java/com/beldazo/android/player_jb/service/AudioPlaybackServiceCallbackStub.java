/*
 * Turns incoming binder transactions back into IAudioPlaybackServiceCallback method calls on a
 * subclass. asInterface picks the local object or a proxy. onTransact checks the token, reads the
 * argument and calls the matching abstract method.
 */
package com.beldazo.android.player_jb.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of {@link IAudioPlaybackServiceCallback}. Codes 1..5 follow the interface's
 * declaration order; AudioPlaybackServiceCallbackProxy writes the same.
 */
public abstract class AudioPlaybackServiceCallbackStub extends Binder implements IAudioPlaybackServiceCallback {
	/**
	 * Package-visible, so AudioPlaybackServiceCallbackProxy writes the same token that
	 * enforceInterface checks here.
	 */
	static final String DESCRIPTOR = "com.beldazo.android.player_jb.service.IAudioPlaybackServiceCallback";

	public AudioPlaybackServiceCallbackStub() {
		// Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds it
		// when caller and receiver share a process.
		this.attachInterface( this, DESCRIPTOR );
	}

	/**
	 * A null binder gives null. In the same process the local object is returned directly;
	 * otherwise the binder is wrapped in a proxy.
	 */
	public static IAudioPlaybackServiceCallback asInterface( final IBinder binder ) {
		if ( null == binder ) {
			return null;
		}
		final IInterface localInterface = binder.queryLocalInterface( DESCRIPTOR );
		if ( localInterface instanceof IAudioPlaybackServiceCallback ) {
			return ( IAudioPlaybackServiceCallback )localInterface;
		}
		return new AudioPlaybackServiceCallbackProxy( binder );
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact( final int code, final Parcel data, final Parcel reply, final int flags ) throws RemoteException {
		switch ( code ) {
		case INTERFACE_TRANSACTION:
			reply.writeString( DESCRIPTOR );
			return true;
		case 1:
			// Throws if the request's interface token differs from DESCRIPTOR, before any argument
			// is read.
			data.enforceInterface( DESCRIPTOR );
			this.onPlaybackCompleted();
			break;
		case 2:
			data.enforceInterface( DESCRIPTOR );
			this.onPositionUpdate( data.readInt() );
			break;
		case 3:
			data.enforceInterface( DESCRIPTOR );
			this.onPlayingChanged( 0 != data.readInt() );
			break;
		case 4:
			data.enforceInterface( DESCRIPTOR );
			this.onBufferChanged( data.readInt() );
			break;
		case 5:
			data.enforceInterface( DESCRIPTOR );
			this.onSeekRequested( data.readInt() );
			break;
		default:
			return super.onTransact( code, data, reply, flags );
		}
		// Reached only after a dispatched callback returns; an exception from the callback skips
		// this header.
		reply.writeNoException();
		return true;
	}
}
