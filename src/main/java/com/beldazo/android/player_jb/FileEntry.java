/*
 * Mutable row model for the file list: display title, subtitle, icon and thumbnail, each null
 * until set, plus the owning FilerActivity.
 */
package com.beldazo.android.player_jb;

import android.graphics.Bitmap;

public final class FileEntry {

	public String title = null;
	public String subtitle = null;
	public Bitmap icon = null;
	public Bitmap thumbnail = null;

	// owning activity
	final FilerActivity activity;
	
	public FileEntry(FilerActivity activity) {
		super();
		this.activity = activity;
	}	
	
}
