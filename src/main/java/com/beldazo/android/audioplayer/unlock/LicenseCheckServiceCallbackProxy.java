/*
 * Client side of ILicenseCheckServiceCallback over a binder. Each of the four callback methods
 * calls one helper with its own transaction code, 1 to 4. The helper writes only the interface
 * token, waits for the reply and rethrows any exception the remote side recorded.
 */
package com.beldazo.android.audioplayer.unlock;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for {@link ILicenseCheckServiceCallback}; codes and descriptor are the stub's.
 */
final class LicenseCheckServiceCallbackProxy implements ILicenseCheckServiceCallback {
	/**
	 * Written as the interface token of every call, so it must equal the descriptor the receiving
	 * stub expects.
	 */
	private static final String IDENTIFIER = "com.beldazo.android.audioplayer.unlock.ILicenseCheckServiceCallback";

	private IBinder remote;

	LicenseCheckServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final void onLicensed() throws RemoteException {
		call(1);
	}

	@Override
	public final void onNotLicensed() throws RemoteException {
		call(2);
	}

	@Override
	public final void onRetry() throws RemoteException {
		call(3);
	}

	@Override
	public final void onError() throws RemoteException {
		call(4);
	}

	private void call(int code) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(IDENTIFIER);
			// Flag 0 makes this a blocking two-way call that fills the reply parcel.
			remote.transact(code, data, reply, 0);
			// Rethrows an exception that the remote side wrote into the reply.
			reply.readException();
		} finally {
			// Both parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}
}
