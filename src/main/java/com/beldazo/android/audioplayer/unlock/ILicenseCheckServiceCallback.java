package com.beldazo.android.audioplayer.unlock;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback interface the licence service calls with its answer.
 */
public interface ILicenseCheckServiceCallback extends IInterface {
	public void onLicensed() throws RemoteException;

	public void onNotLicensed() throws RemoteException;

	public void onRetry() throws RemoteException;

	public void onError() throws RemoteException;
}
