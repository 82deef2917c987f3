/*
 * Turns incoming binder transactions for the IAudioPlayerCallback interface into calls on abstract
 * callback methods that a subclass implements. A sender tags each Parcel with one of the
 * transaction codes below. onTransact checks the interface descriptor, reads the arguments in the
 * order the method declares them, invokes the matching method and writes an empty success reply.
 * asInterface works in the other direction: it hands back the local object when the binder lives
 * in this process, and otherwise wraps the binder in AudioPlayerCallbackProxy.
 */
package com.beldazo.android.player_jb.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AudioPlayerCallbackStub extends Binder implements
		IAudioPlayerCallback {
	/**
	 * Identity string that must be first in every incoming Parcel; enforceInterface compares
	 * against it, and the constructor registers it so queryLocalInterface can find this object.
	 */
	private static final String DESCRIPTOR = "com.beldazo.android.player_jb.service.IAudioPlayerCallback";

	/**
	 * Codes start at FIRST_CALL_TRANSACTION and rise by one per method, so the code a sender uses
	 * alone decides which callback runs; renumbering changes which method a caller reaches.
	 */
	static final int TRANSACTION_onPositionUpdate = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_onPlayingChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_onPlaybackCompleted = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_onTrackPrepared = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_onTrackStopped = (IBinder.FIRST_CALL_TRANSACTION + 4);
	static final int TRANSACTION_onPlaybackPaused = (IBinder.FIRST_CALL_TRANSACTION + 5);
	static final int TRANSACTION_onBufferChanged = (IBinder.FIRST_CALL_TRANSACTION + 6);
	static final int TRANSACTION_onTagChanged = (IBinder.FIRST_CALL_TRANSACTION + 7);
	static final int TRANSACTION_onBufferEmpty = (IBinder.FIRST_CALL_TRANSACTION + 8);
	static final int TRANSACTION_onBufferFull = (IBinder.FIRST_CALL_TRANSACTION + 9);
	static final int TRANSACTION_onSeekStarted = (IBinder.FIRST_CALL_TRANSACTION + 10);
	static final int TRANSACTION_onSeekFinished = (IBinder.FIRST_CALL_TRANSACTION + 11);
	static final int TRANSACTION_onLoopStarted = (IBinder.FIRST_CALL_TRANSACTION + 12);
	static final int TRANSACTION_onLoopEnded = (IBinder.FIRST_CALL_TRANSACTION + 13);
	static final int TRANSACTION_onVolumeChanged = (IBinder.FIRST_CALL_TRANSACTION + 14);
	static final int TRANSACTION_onErrorOccurred = (IBinder.FIRST_CALL_TRANSACTION + 15);
	static final int TRANSACTION_onRangeChanged = (IBinder.FIRST_CALL_TRANSACTION + 16);

	/**
	 * Attaching the descriptor is what lets asInterface return this object directly to callers in
	 * the same process, skipping Parcel marshalling.
	 */
	public AudioPlayerCallbackStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Returns null for a null binder, the binder's own local implementation when it has one under
	 * this descriptor, and a new proxy for a binder from another process.
	 */
	public static IAudioPlayerCallback asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IAudioPlayerCallback))) {
			return ((IAudioPlayerCallback) iin);
		}
		return new AudioPlayerCallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Unknown codes fall through to Binder.onTransact. Every handled code returns true after
	 * writing an empty reply, because the callbacks return nothing.
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Lets a remote side ask which interface this binder implements; no descriptor check
		// applies here.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onPositionUpdate: {
			// Rejects a Parcel written for another interface before any argument is read.
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			this.onPositionUpdate(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onPlayingChanged: {
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			// Booleans travel as ints, and any nonzero value means true.
			_arg0 = (0 != data.readInt());
			this.onPlayingChanged(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onPlaybackCompleted: {
			data.enforceInterface(DESCRIPTOR);
			this.onPlaybackCompleted();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onTrackPrepared: {
			data.enforceInterface(DESCRIPTOR);
			this.onTrackPrepared();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onTrackStopped: {
			data.enforceInterface(DESCRIPTOR);
			this.onTrackStopped();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onPlaybackPaused: {
			data.enforceInterface(DESCRIPTOR);
			this.onPlaybackPaused();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onBufferChanged: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			this.onBufferChanged(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onTagChanged: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			// The string is passed on exactly as read, so a null written by the sender arrives as
			// null.
			_arg0 = data.readString();
			this.onTagChanged(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onBufferEmpty: {
			data.enforceInterface(DESCRIPTOR);
			this.onBufferEmpty();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onBufferFull: {
			data.enforceInterface(DESCRIPTOR);
			this.onBufferFull();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onSeekStarted: {
			data.enforceInterface(DESCRIPTOR);
			this.onSeekStarted();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onSeekFinished: {
			data.enforceInterface(DESCRIPTOR);
			this.onSeekFinished();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onLoopStarted: {
			data.enforceInterface(DESCRIPTOR);
			this.onLoopStarted();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onLoopEnded: {
			data.enforceInterface(DESCRIPTOR);
			this.onLoopEnded();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onVolumeChanged: {
			data.enforceInterface(DESCRIPTOR);
			this.onVolumeChanged();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onErrorOccurred: {
			data.enforceInterface(DESCRIPTOR);
			this.onErrorOccurred();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_onRangeChanged: {
			data.enforceInterface(DESCRIPTOR);
			// The two ints must be read in the order the sender wrote them: the first becomes the
			// first argument, the second the second.
			int _arg0;
			_arg0 = data.readInt();
			int _arg1;
			_arg1 = data.readInt();
			this.onRangeChanged(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
