/*
 * Forwards player callback events to a remote binder. Each method writes the interface token with
 * begin, adds its arguments in parameter order, and passes the parcel to call under the matching
 * TRANSACTION constant from AudioPlayerCallbackStub. No method returns a value, so call discards
 * the reply after checking it for an exception.
 */
package com.beldazo.android.player_jb.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for {@link IAudioPlayerCallback}; codes, descriptor and argument order are
 * AudioPlayerCallbackStub's.
 */
final class AudioPlayerCallbackProxy implements IAudioPlayerCallback {
	/**
	 * Must match the descriptor AudioPlayerCallbackStub enforces, or the receiving side rejects
	 * every call.
	 */
	private static final String DESCRIPTOR = "com.beldazo.android.player_jb.service.IAudioPlayerCallback";

	/**
	 * Assigned only in the constructor.
	 */
	private IBinder remote;

	AudioPlayerCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final void onPositionUpdate(int position) throws RemoteException {
		Parcel data = begin();
		data.writeInt(position);
		// The int follows the token; the code comes from the stub class, so both sides share one
		// number.
		call(AudioPlayerCallbackStub.TRANSACTION_onPositionUpdate, data);
	}

	@Override
	public final void onPlayingChanged(boolean playing) throws RemoteException {
		Parcel data = begin();
		// Booleans go as 1 for true and 0 for false.
		data.writeInt(playing ? 1 : 0);
		call(AudioPlayerCallbackStub.TRANSACTION_onPlayingChanged, data);
	}

	@Override
	public final void onPlaybackCompleted() throws RemoteException {
		// Events with no arguments send the token alone.
		call(AudioPlayerCallbackStub.TRANSACTION_onPlaybackCompleted, begin());
	}

	@Override
	public final void onTrackPrepared() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onTrackPrepared, begin());
	}

	@Override
	public final void onTrackStopped() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onTrackStopped, begin());
	}

	@Override
	public final void onPlaybackPaused() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onPlaybackPaused, begin());
	}

	@Override
	public final void onBufferChanged(int value) throws RemoteException {
		Parcel data = begin();
		data.writeInt(value);
		call(AudioPlayerCallbackStub.TRANSACTION_onBufferChanged, data);
	}

	@Override
	public final void onTagChanged(String text) throws RemoteException {
		Parcel data = begin();
		// Parcel.writeString accepts null, so a null text arrives as null on the receiving side.
		data.writeString(text);
		call(AudioPlayerCallbackStub.TRANSACTION_onTagChanged, data);
	}

	@Override
	public final void onBufferEmpty() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onBufferEmpty, begin());
	}

	@Override
	public final void onBufferFull() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onBufferFull, begin());
	}

	@Override
	public final void onSeekStarted() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onSeekStarted, begin());
	}

	@Override
	public final void onSeekFinished() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onSeekFinished, begin());
	}

	@Override
	public final void onLoopStarted() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onLoopStarted, begin());
	}

	@Override
	public final void onLoopEnded() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onLoopEnded, begin());
	}

	@Override
	public final void onVolumeChanged() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onVolumeChanged, begin());
	}

	@Override
	public final void onErrorOccurred() throws RemoteException {
		call(AudioPlayerCallbackStub.TRANSACTION_onErrorOccurred, begin());
	}

	@Override
	public final void onRangeChanged(int what, int extra) throws RemoteException {
		Parcel data = begin();
		// what is written before extra, and the receiver must read them in that order.
		data.writeInt(what);
		data.writeInt(extra);
		call(AudioPlayerCallbackStub.TRANSACTION_onRangeChanged, data);
	}

	/**
	 * Static because it touches no instance state; every request starts with the token.
	 */
	private static Parcel begin() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	/** Two-way call; both parcels go back to the pool on every path. */
	private void call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			// Flags 0 make the call two-way, so the sender blocks until the receiver's handler
			// returns.
			remote.transact(code, data, reply, 0);
			// Rethrows an exception the receiver reported; the reply holds nothing else to read.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
