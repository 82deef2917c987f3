package com.beldazo.android.player_jb.media;

/**
 * One track of an album list from the {@link MediaLibrary}.
 */
public final class SongRecord {
	public String title;
	public String displayName;
	public String artist;
	public String album;
	public String albumId;
	public String data;
	public int trackNumber;
	public int discNumber;
	/**
	 * The library that produced this entry, set once in the constructor.
	 */
	final MediaLibrary library;

	public SongRecord(MediaLibrary library) {
		this.library = library;
	}
}
