/*
 * Orders bookmark files by name in descending string order. For names of equal length made of
 * millisecond digits, this puts later files first.
 */
package com.beldazo.android.player_jb.media;

import java.io.File;
import java.util.Comparator;

final class BookmarkFileComparator implements Comparator<File>
{
	final BookmarkStore store;
	
	BookmarkFileComparator(BookmarkStore store)
	{
		this.store = store;
	}
	
	@Override
	public final int compare(File object1, File object2)
	{
		String path1 = object1.getName();
		String path2 = object2.getName();
		// This will be later first
		return path2.compareTo(path1);
	}
}
