/*
 * Sends playback-service callback events to a remote binder. Each method maps to a transaction
 * code and at most one int, and the shared call method writes the interface token, sends the
 * transaction and waits for the reply.
 */
package com.beldazo.android.player_jb.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for {@link IAudioPlaybackServiceCallback}; codes and descriptor are
 * AudioPlaybackServiceCallbackStub's.
 */
final class AudioPlaybackServiceCallbackProxy implements IAudioPlaybackServiceCallback {
	private final IBinder remote;

	AudioPlaybackServiceCallbackProxy( final IBinder remote ) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void onPlaybackCompleted() throws RemoteException {
		this.call( 1, false, 0 );
	}

	@Override
	public void onPositionUpdate( final int position ) throws RemoteException {
		this.call( 2, true, position );
	}

	@Override
	public void onPlayingChanged( final boolean is_playing ) throws RemoteException {
		// The boolean travels as 1 or 0; the stub turns any non-zero int back into true.
		this.call( 3, true, is_playing ? 1 : 0 );
	}

	@Override
	public void onBufferChanged( final int progress ) throws RemoteException {
		this.call( 4, true, progress );
	}

	@Override
	public void onSeekRequested( final int progress ) throws RemoteException {
		this.call( 5, true, progress );
	}

	/** Two-way call with one int argument when hasArg is set. */
	private void call( final int code, final boolean hasArg, final int arg ) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken( AudioPlaybackServiceCallbackStub.DESCRIPTOR );
			if ( hasArg ) {
				data.writeInt( arg );
			}
			// Flags 0 make this a two-way call that blocks until the receiver finishes;
			// readException then rethrows any exception the receiver reported.
			this.remote.transact( code, data, reply, 0 );
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
