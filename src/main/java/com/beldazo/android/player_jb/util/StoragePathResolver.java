/*
 * Turns a media path into its canonical form and maps the legacy emulated-storage prefix onto the
 * current external storage directory. The rewritten path is used only if a file exists there;
 * otherwise the original argument is returned.
 */
package com.beldazo.android.player_jb.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class StoragePathResolver
{
	public static String
	resolveStoragePath(String mediaPath)
	{
		String rt = null;
		if (null != mediaPath) {		
			final File file = new File(mediaPath);
			
			final String EXTERNAL_STORAGE_PATH_KITKAT = "/storage/emulated/legacy";
			
			try {
				final String canonicalPath = Environment.getExternalStorageDirectory().getPath();
				final String filePath = file.getCanonicalPath();
				
				if (filePath.startsWith(EXTERNAL_STORAGE_PATH_KITKAT)) {
					// Map the legacy emulated path onto the primary external storage path.
					rt = canonicalPath + filePath.substring(24);
				} else {
					rt = filePath;
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
		// A null input, an IOException or a missing file all return mediaPath unchanged, even when
		// it is null.
		if (null != rt && (new File(rt)).exists()) {
			return rt;
		} else {
			return mediaPath;
		}
	}	
}
