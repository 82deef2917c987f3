/*
 * Receives the four license-result callbacks over Binder and turns each incoming transaction into
 * a call on onLicensed, onNotLicensed, onRetry or onError, which a subclass implements. The
 * constructor attaches this object under the descriptor string. That lets asInterface return the
 * object itself when caller and stub share a process, and otherwise wrap the binder in a
 * LicenseCheckServiceCallbackProxy.
 */
package com.beldazo.android.audioplayer.unlock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for {@link ILicenseCheckServiceCallback}.
 */
public abstract class LicenseCheckServiceCallbackStub extends Binder implements ILicenseCheckServiceCallback {

	private static final String IDENTIFIER = "com.beldazo.android.audioplayer.unlock.ILicenseCheckServiceCallback";
	/**
	 * The sending side must use these same codes 1 to 4 and this descriptor, or the calls land in
	 * the default branch.
	 */
	private static final int ON_LICENSED = 1;
	private static final int ON_NOT_LICENSED = 2;
	private static final int ON_RETRY = 3;
	private static final int ON_ERROR = 4;

	public LicenseCheckServiceCallbackStub() {
		this.attachInterface(this, IDENTIFIER);
	}

	/**
	 * Cast an IBinder object into an ILicenseCheckServiceCallback interface, generating a proxy if needed.
	 */
	public static ILicenseCheckServiceCallback asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(IDENTIFIER);
		// The instanceof test means a local object registered under this descriptor with another
		// type is wrapped in a proxy instead of being cast.
		return iin != null && iin instanceof ILicenseCheckServiceCallback ?
			(ILicenseCheckServiceCallback) iin : new LicenseCheckServiceCallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {

		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(IDENTIFIER);
			return true;

		case ON_LICENSED:
			// enforceInterface rejects a parcel whose token does not match the descriptor before
			// the callback runs.
			data.enforceInterface(IDENTIFIER);
			onLicensed();
			// The empty success header lets the caller's readException return normally.
			reply.writeNoException();
			return true;
		case ON_NOT_LICENSED:
			data.enforceInterface(IDENTIFIER);
			onNotLicensed();
			reply.writeNoException();
			return true;
		case ON_RETRY:
			data.enforceInterface(IDENTIFIER);
			onRetry();
			reply.writeNoException();
			return true;
		case ON_ERROR:
			data.enforceInterface(IDENTIFIER);
			onError();
			reply.writeNoException();
			return true;

		default:
			return super.onTransact(code, data, reply, flags);
		}
	}
}
