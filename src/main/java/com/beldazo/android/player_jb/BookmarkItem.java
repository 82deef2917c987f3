/*
 * Carries one bookmark row for BookmarkAdapter: the Bookmark, five display strings, an icon bitmap
 * and the BookmarksActivity fixed at construction.
 */
package com.beldazo.android.player_jb;

import android.graphics.Bitmap;

import com.beldazo.android.player_jb.media.Bookmark;

public final class BookmarkItem {

	public Bookmark bookmark;
	public String number, time, fileName, label, detail;
	public Bitmap icon;

	final BookmarksActivity owner;
	
	public BookmarkItem(final BookmarksActivity owner) {
		this.owner = owner;
	}
}
