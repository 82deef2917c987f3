/*
 * Service side of the license check. onTransact checks the descriptor token and, for register and
 * unregister, rebuilds the callback from the sent binder. It then calls the abstract method a
 * subclass implements and writes a success header. asInterface returns the object found by
 * queryLocalInterface under the descriptor when it is an ILicenseCheckService, and otherwise a
 * LicenseCheckServiceProxy.
 */
package com.beldazo.android.audioplayer.unlock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for {@link ILicenseCheckService}.
 */
public abstract class LicenseCheckServiceStub extends Binder implements ILicenseCheckService {

	private static final String IDENTIFIER = "com.beldazo.android.audioplayer.unlock.ILicenseCheckService";
	private static final int REGISTER_CALLBACK = 1;
	private static final int UNREGISTER_CALLBACK = 2;
	/**
	 * These codes must match LicenseCheckServiceProxy, which sends 1 to register, 2 to unregister
	 * and 3 to check.
	 */
	private static final int CHECK_LICENSE = 3;

	/**
	 * Cast an IBinder object into an ILicenseCheckService interface, generating a proxy if needed.
	 */
	public static ILicenseCheckService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(IDENTIFIER);
		return iin != null && iin instanceof ILicenseCheckService ?
			(ILicenseCheckService) iin : new LicenseCheckServiceProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {

		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(IDENTIFIER);
			return true;

		case REGISTER_CALLBACK: {
			data.enforceInterface(IDENTIFIER);
			// A callback from another process arrives as a proxy; one from the same process comes
			// back as the stub object itself when it is attached.
			ILicenseCheckServiceCallback cb = LicenseCheckServiceCallbackStub.asInterface(data.readStrongBinder());
			registerCallback(cb);
			reply.writeNoException();
			return true;
		}

		case UNREGISTER_CALLBACK: {
			data.enforceInterface(IDENTIFIER);
			ILicenseCheckServiceCallback cb = LicenseCheckServiceCallbackStub.asInterface(data.readStrongBinder());
			unregisterCallback(cb);
			reply.writeNoException();
			return true;
		}

		case CHECK_LICENSE: {
			data.enforceInterface(IDENTIFIER);
			checkLicense();
			reply.writeNoException();
			return true;
		}

		default:
			// Codes not listed here go to Binder's default handling, which reports them as not
			// handled.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
