/*
 * Client side of the license check service. Each method writes the descriptor token, and the
 * callback binder where there is one, into a pooled Parcel. It then sends the parcel synchronously
 * to the remote binder under its code and rethrows any exception the service wrote into the reply.
 * The codes 1 to 3 and the write order mirror what LicenseCheckServiceStub reads.
 */
package com.beldazo.android.audioplayer.unlock;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy object on which we can call a set of remote interface methods.
 */
final class LicenseCheckServiceProxy implements ILicenseCheckService {
	private static final String IDENTIFIER = "com.beldazo.android.audioplayer.unlock.ILicenseCheckService";
	private static final int REGISTER_CALLBACK = 1;
	private static final int UNREGISTER_CALLBACK = 2;
	private static final int CHECK_LICENSE = 3;

	private IBinder remote;

	LicenseCheckServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	@Override
	public final void registerCallback(ILicenseCheckServiceCallback cb) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(IDENTIFIER);
			// A null callback travels as a null binder, which the stub's asInterface turns back
			// into null.
			data.writeStrongBinder(cb != null ? cb.asBinder() : null);
			// Flags 0 make this a blocking two-way call, so the reply is filled before
			// readException inspects it.
			remote.transact(REGISTER_CALLBACK, data, reply, 0);
			reply.readException();
		} finally {
			// The finally block returns both parcels to the pool even when transact or
			// readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void unregisterCallback(ILicenseCheckServiceCallback cb) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(IDENTIFIER);
			data.writeStrongBinder(cb != null ? cb.asBinder() : null);
			remote.transact(UNREGISTER_CALLBACK, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void checkLicense() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(IDENTIFIER);
			remote.transact(CHECK_LICENSE, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
