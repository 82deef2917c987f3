/*
 * Checks connectivity through ConnectivityManager, reporting true only when an active network
 * exists and is connected.
 */
package com.beldazo.android.player_jb.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
	/** Can be used to pre-check for a network connection. */
	public static boolean isNetworkConnected(final Activity source) {
		final ConnectivityManager cnnxMgr = (ConnectivityManager) source.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = cnnxMgr.getActiveNetworkInfo();
		// No active network gives null, which counts as disconnected.
		return null != netInfo ? netInfo.isConnected() : false;
	}
}
