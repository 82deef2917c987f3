/*
 * Client side of the playback service interface. Each method packs its arguments into a parcel
 * after the interface token, sends it under a fixed transaction code, and reads at most one result
 * from the reply. begin creates the request parcel and writes its token, and call sends it and
 * hands back the reply. Every public method recycles that reply once it has read its value.
 * Arguments are written in parameter order, and booleans as 1 or 0.
 */
package com.beldazo.android.player_jb.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy for {@link IAudioPlaybackService}. Codes and argument order are those
 * AudioPlaybackServiceStub reads.
 */
final class AudioPlaybackServiceProxy implements IAudioPlaybackService {
	/**
	 * Must equal the descriptor the receiving stub enforces, or every call fails the interface
	 * check.
	 */
	private static final String DESCRIPTOR = "com.beldazo.android.player_jb.service.IAudioPlaybackService";

	private final IBinder remote;

	AudioPlaybackServiceProxy( final IBinder remote ) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void registerCallback( final IAudioPlaybackServiceCallback cb ) throws RemoteException {
		final Parcel data = this.begin();
		// A null callback is sent as a null binder rather than failing on asBinder.
		data.writeStrongBinder( null != cb ? cb.asBinder() : null );
		// The reply carries no value here, so it is recycled straight away.
		this.call( 1, data ).recycle();
	}

	@Override
	public void unregisterCallback( final IAudioPlaybackServiceCallback cb ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeStrongBinder( null != cb ? cb.asBinder() : null );
		this.call( 2, data ).recycle();
	}

	@Override
	public int open( final String fileSpec ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeString( fileSpec );
		// Code 3 sends fileSpec as a string and returns the int the service writes back, read with
		// reply.readInt() before the reply is recycled.
		final Parcel reply = this.call( 3, data );
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void warmUp() throws RemoteException {
		// Calls with no arguments send a parcel that holds only the interface token.
		this.call( 4, this.begin() ).recycle();
	}

	@Override
	public void startPlayback() throws RemoteException {
		this.call( 5, this.begin() ).recycle();
	}

	@Override
	public void pause() throws RemoteException {
		this.call( 6, this.begin() ).recycle();
	}

	@Override
	public void stop() throws RemoteException {
		this.call( 7, this.begin() ).recycle();
	}

	@Override
	public void seekTo( final int msecs ) throws RemoteException {
		final Parcel data = this.begin();
		// The int is sent unchecked; any range rule belongs to the receiving side.
		data.writeInt( msecs );
		this.call( 8, data ).recycle();
	}

	@Override
	public void reset() throws RemoteException {
		this.call( 9, this.begin() ).recycle();
	}

	@Override
	public int getPosition() throws RemoteException {
		final Parcel reply = this.call( 10, this.begin() );
		try {
			// call has already consumed the exception header, so this read lands on the int
			// result.
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getDuration() throws RemoteException {
		final Parcel reply = this.call( 11, this.begin() );
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isPlaying() throws RemoteException {
		final Parcel reply = this.call( 12, this.begin() );
		try {
			// Any non-zero int from the service reads as true.
			return 0 != reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setTempo( final float tempo ) throws RemoteException {
		final Parcel data = this.begin();
		// Floats are written as 4-byte values and must be read with readFloat on the other side.
		data.writeFloat( tempo );
		this.call( 13, data ).recycle();
	}

	@Override
	public void setPitchSemiTones( final float pitch ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeFloat( pitch );
		this.call( 14, data ).recycle();
	}

	@Override
	public void setSpeechMode() throws RemoteException {
		this.call( 15, this.begin() ).recycle();
	}

	@Override
	public void setMusicMode() throws RemoteException {
		this.call( 16, this.begin() ).recycle();
	}

	@Override
	public void setMonoMode( final boolean isEnabled ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeInt( isEnabled ? 1 : 0 );
		this.call( 17, data ).recycle();
	}

	@Override
	public long getSampleRate() throws RemoteException {
		final Parcel reply = this.call( 18, this.begin() );
		try {
			// The sample rate comes back as a long, so the reply must hold 8 bytes where the int
			// getters read 4.
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getChannels() throws RemoteException {
		final Parcel reply = this.call( 19, this.begin() );
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setSessionId( final int sessionId ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeInt( sessionId );
		this.call( 20, data ).recycle();
	}

	@Override
	public int getSessionId() throws RemoteException {
		final Parcel reply = this.call( 21, this.begin() );
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int setVolume( final float left, final float right ) throws RemoteException {
		final Parcel data = this.begin();
		// Order matters: left is written first, so setVolume(0.5f, 1.0f) sends 0.5f and then 1.0f,
		// and the service must read them in that order.
		data.writeFloat( left );
		data.writeFloat( right );
		final Parcel reply = this.call( 22, data );
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int setBufferMultiplier( final int multiplier ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeInt( multiplier );
		// Code 23 writes the multiplier and returns the service's int result, unlike the void
		// setters, which discard the reply.
		final Parcel reply = this.call( 23, data );
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public int getBufferMultiplier() throws RemoteException {
		final Parcel reply = this.call( 24, this.begin() );
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public boolean isEqualizerEnabled() throws RemoteException {
		final Parcel reply = this.call( 25, this.begin() );
		try {
			// isBassBoostEnabled, isReverbEnabled and isRunning decode their replies with the same
			// non-zero test.
			return 0 != reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setEqualizerEnabled( final boolean isEnabled ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeInt( isEnabled ? 1 : 0 );
		this.call( 26, data ).recycle();
	}

	@Override
	public int getEqualizerBandLevel( final int band ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeInt( band );
		final Parcel reply = this.call( 27, data );
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setEqualizerBandLevel( final int band, final int level ) throws RemoteException {
		final Parcel data = this.begin();
		// Band is written before level; swapping the two would set the wrong band.
		data.writeInt( band );
		data.writeInt( level );
		this.call( 28, data ).recycle();
	}

	@Override
	public boolean isBassBoostEnabled() throws RemoteException {
		final Parcel reply = this.call( 29, this.begin() );
		try {
			return 0 != reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setBassBoostEnabled( final boolean isEnabled ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeInt( isEnabled ? 1 : 0 );
		this.call( 30, data ).recycle();
	}

	@Override
	public int getBassBoostStrength() throws RemoteException {
		final Parcel reply = this.call( 31, this.begin() );
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setBassBoostStrength( final int strength ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeInt( strength );
		this.call( 32, data ).recycle();
	}

	@Override
	public boolean isReverbEnabled() throws RemoteException {
		final Parcel reply = this.call( 33, this.begin() );
		try {
			return 0 != reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setReverbEnabled( final boolean isEnabled ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeInt( isEnabled ? 1 : 0 );
		this.call( 34, data ).recycle();
	}

	@Override
	public int getReverbPreset() throws RemoteException {
		final Parcel reply = this.call( 35, this.begin() );
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void setReverbPreset( final int preset ) throws RemoteException {
		final Parcel data = this.begin();
		data.writeInt( preset );
		this.call( 36, data ).recycle();
	}

	@Override
	public boolean isRunning() throws RemoteException {
		final Parcel reply = this.call( 37, this.begin() );
		try {
			return 0 != reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public long getDaysSinceInstall() throws RemoteException {
		// Read as a long, like getSampleRate.
		final Parcel reply = this.call( 38, this.begin() );
		try {
			return reply.readLong();
		} finally {
			reply.recycle();
		}
	}

	/**
	 * Every request starts with the interface token, so this is the only place where new request
	 * parcels are obtained.
	 */
	private Parcel begin() {
		final Parcel data = Parcel.obtain();
		data.writeInterfaceToken( DESCRIPTOR );
		return data;
	}

	/**
	 * Two-way call. Returns the reply positioned after its exception header; the caller recycles
	 * it. The request parcel is recycled here, and the reply too when the call throws.
	 */
	private Parcel call( final int code, final Parcel data ) throws RemoteException {
		// The reply is obtained here and, on success, handed to the caller, who must recycle it.
		final Parcel reply = Parcel.obtain();
		try {
			this.remote.transact( code, data, reply, 0 );
			// Rethrows an exception the service wrote in place of the no-exception header; on
			// success it leaves the read position at the result.
			reply.readException();
		} catch ( RemoteException | RuntimeException e ) {
			// On failure the caller never sees the reply, so it is recycled here before the
			// exception propagates.
			reply.recycle();
			throw e;
		} finally {
			// The request is no longer needed once transact returns or throws, so it is recycled
			// on every path.
			data.recycle();
		}
		return reply;
	}
}
