/*
 * Loads artwork for a media file as a Bitmap. It prefers the picture embedded in the file's
 * metadata and falls back to a separate image file when none is decoded. loadArtwork fixes the
 * pixel format to RGB_565 and turns scaling on; both paths decode through BitmapUtils at the
 * requested size.
 */
package com.beldazo.android.player_jb.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public final class EmbeddedArtLoader
{
	public static Bitmap
	loadArtwork(String mediaPath, String fallbackAlbumArtPath,
				 int width, int height)
	{
		return EmbeddedArtLoader
			.loadArtworkWithConfig(mediaPath, fallbackAlbumArtPath,  	                         
			Bitmap.Config.RGB_565, true, width, height);

	}

    public static Bitmap
    loadArtworkWithConfig(String mediaPath, String fallbackAlbumArtPath,
			 Bitmap.Config config, boolean calcScale, int width, int height)
    {    	
    	Bitmap bitmap = null;
    	
    	// A null or empty mediaPath skips the retriever and goes straight to the fallback.
    	if (null != mediaPath && 0 != mediaPath.length()) {
    		final MediaMetadataRetriever retriever
    			= new MediaMetadataRetriever();
    		
    		try {
    			retriever.setDataSource(mediaPath);
    			final byte[] albumArt = retriever.getEmbeddedPicture();
    			if (null != albumArt) {
    				bitmap = BitmapUtils.decodeByteArray(albumArt, config,
    				    	        calcScale, width, height);
    			}
    		} catch (IllegalArgumentException ex) {
    			// mediaPath not found 
    		} catch (RuntimeException ex) {
    			// mediaPath not found
    		} catch (Exception ex){
    		}		
    		
    		// The retriever is released whether or not reading succeeded, and errors from the
    		// release are ignored.
    		try {
    			retriever.release();
    		} catch (RuntimeException ex) {
    		} catch (Exception ex) {
    		}
    	}
    	
    	// The result can still be null when both sources are missing or fail to decode.
    	if ( null == bitmap &&
    		null != fallbackAlbumArtPath && 0 != fallbackAlbumArtPath.length()) {
    		bitmap = BitmapUtils.decodeFile(fallbackAlbumArtPath,
    				config, calcScale, width, height);
    	}
    	
    	return bitmap;
    }
}
