/*
 * Reads package data from PackageManager: a package's first-install time, the hashCode of each of
 * its signatures, and whole-day distances from a time to now. Two ids map to package names: the
 * running app's own package, and the package that declares ILicenseCheckService. The app's own
 * install time is cached in a static field after it is first read.
 */
package com.beldazo.android.player_jb.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.beldazo.android.audioplayer.unlock.ILicenseCheckService;

public final class PackageUtil
{
	public final static int PACKAGE_ID_PLAYER       = 1001;
	public final static int PACKAGE_ID_UNLOCKER     = 1003;
	
	private static long cachedInstallTime = 0;
	
	public static long
	getInstallTime(Context context, String packageName)
	{
		PackageInfo info = null;
		PackageManager manager = context.getPackageManager();
		try {
			info = manager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException ex) {
			info = null;
		}
		// Returns 0 when the package is not installed.
		return (null != info ? info.firstInstallTime : 0 );
	}
	
	public static int[]
	getSignatureHashes(Context context, String packageName)
	{
		int[] hashes = null;
		final PackageManager manager = context.getPackageManager();
		try {
			final PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Gives one hash per signature, in order. A missing package leaves the array null.
			final int length = info.signatures.length;
			hashes = new int[length];
			for (int i=0; i<length; ++i) {
				hashes[i] = info.signatures[i].hashCode();
			}
		} catch (PackageManager.NameNotFoundException ex) {
		}
		return hashes;
	}
	
	public static long
	getAppInstallTime(Context context)
	{
		// Zero doubles as "not cached yet", so a lookup that returned 0 is repeated on the next
		// call.
		if (0 == PackageUtil.cachedInstallTime) {
			PackageUtil.cachedInstallTime = PackageUtil.getInstallTime(context, context.getPackageName());
		}
		return PackageUtil.cachedInstallTime;
	}
	
	public static long
	getDaysSinceInstall(Context context)
	{
		return daysBetween(System.currentTimeMillis(), PackageUtil.getAppInstallTime(context)); 
	}
	
	public static long
	getDaysSince(long time)
	{
		return daysBetween(System.currentTimeMillis(), time);
	}

	private static long
	daysBetween(long currentTime, long time)
	{
		// Division truncates before the absolute value is taken, so 1.5 days in either direction
		// gives 1.
		return Math.abs((currentTime - time) / 86400000L);
	}
	
	public static int[]
	getSignatureHashesById(Context context, int packageId)
	{ 
		int[] hashes = null;		
		
		String packageName = null;
		// Any other id leaves packageName null, and the method returns null.
		switch (packageId) {
		case PACKAGE_ID_PLAYER:
			packageName = context.getPackageName();
			break;
		case PACKAGE_ID_UNLOCKER:
			packageName = ILicenseCheckService.class.getPackage().getName();
			break;
		}
		
		if (null != packageName) {
			hashes = PackageUtil.getSignatureHashes(context, packageName);
		}
		
		return hashes;
	}
}
