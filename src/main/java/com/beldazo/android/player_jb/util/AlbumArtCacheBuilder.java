/*
 * Rebuilds the shared album-art map. It first clears and nulls the old map, so isLoaded reports
 * false for the whole rebuild. It then asks a MediaLibrary rooted at "/" for a new map and logs
 * how long the build took.
 */
package com.beldazo.android.player_jb.util;

import android.content.Context;
import android.util.Log;

import com.beldazo.android.player_jb.media.MediaLibrary;

final class AlbumArtCacheBuilder implements Runnable
{
	final Context context;
	
	AlbumArtCacheBuilder(Context context)
	{
		this.context = context;
	}
	
	@Override
	public final void
	run()
	{
		final long startTime = System.currentTimeMillis(); // for logging
		
		if (null != AlbumArtCache.cache) {
			AlbumArtCache.cache.clear();
			AlbumArtCache.cache = null;
		}
		
		final MediaLibrary library = new MediaLibrary(this.context, "/");
		AlbumArtCache.cache = library.getAlbumArtMap();
		
		Log.d("AlbumartCache", "cache build time : " +
			  (System.currentTimeMillis() - startTime) + "ms");
	}
}
