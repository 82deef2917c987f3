/*
 * Filename filter that accepts a name only when it ends with the stored suffix. The directory
 * argument is ignored and the match is case-sensitive.
 */
package com.beldazo.android.player_jb;

import java.io.File;
import java.io.FilenameFilter;

final class ExtensionFilter implements FilenameFilter {

	final String suffix;
	
	ExtensionFilter(String suffix) {
		super();
		this.suffix = suffix;
	}
	
	@Override
	public final boolean accept(File file, String filename) {
		if (filename.endsWith(suffix)) {
			return true;
		} else {
			return false;
		}
	}

}
