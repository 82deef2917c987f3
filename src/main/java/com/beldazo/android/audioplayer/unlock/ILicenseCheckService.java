package com.beldazo.android.audioplayer.unlock;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface of the license check service.
 */
public interface ILicenseCheckService extends IInterface {

	/**
	 * Requests a license check.
	 */
	public void checkLicense() throws RemoteException;
	/**
	 * Registers a callback with the service.
	 * @param cb Callback to register.
	 * @throws RemoteException Throws {@link RemoteException}.
	 */
	public void registerCallback(ILicenseCheckServiceCallback cb) throws RemoteException;
	/**
	 * Unregisters a callback from the service.
	 */
	public void unregisterCallback(ILicenseCheckServiceCallback cb) throws RemoteException;

}
