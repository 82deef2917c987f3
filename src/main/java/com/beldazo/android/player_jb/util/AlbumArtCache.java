/*
 * Serves album-art paths by filename from a static map. AlbumArtCacheBuilder fills that map on a
 * background thread by writing the cache field directly. startBuild allows only one live build
 * thread at a time, awaitBuild blocks the caller until that thread ends, and lookups return null
 * until a map is present.
 */
package com.beldazo.android.player_jb.util;

import android.content.Context;

import java.util.Map;

public final class AlbumArtCache
{
	/**
	 * Package-private so the builder can replace it. It stays null until the first build finishes
	 * and goes null again during each rebuild.
	 */
	static Map<String,String> cache = null;
	private static Thread buildThread = null;
	
	public static void
	startBuild(Context context)
	{
		if (null != buildThread) {
			if (buildThread.isAlive()) {
				return;
			} else {
				// A finished thread is dropped so a new build can start.
				buildThread = null;
			}
		}
		buildThread = new Thread(new AlbumArtCacheBuilder(context));
		buildThread.start();
	}
	
	public static void
	awaitBuild()
	{
		if (null != buildThread && buildThread.isAlive()) {
			try {
				buildThread.join();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public static String
	getArtPath(String filename)
	{
		if (null != cache) {
			return cache.get(filename);
		}
		return null;
	}
	
	public static boolean
	isLoaded()
	{
		return null != cache;
	}
}
