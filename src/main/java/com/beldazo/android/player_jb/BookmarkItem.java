package com.beldazo.android.player_jb;

import android.graphics.Bitmap;

import com.beldazo.android.player_jb.media.Bookmark;

/**
 * Row data for one bookmark. The fields are filled by the caller and shown as they are by
 * BookmarkAdapter.
 */
public final class BookmarkItem {

	public Bookmark key;
	public String title, artist, album, year, duration;
	public Bitmap cover;

	final BookmarksActivity owner;
	
	public BookmarkItem(final BookmarksActivity owner) {
		this.owner = owner;
	}
}
