package com.beldazo.android.player_jb.media;

/**
 * Metadata for an album reported by the {@link MediaLibrary}.
 */
public final class AlbumEntry {
	public String album;
	public String albumId;
	/**
	 * The library that produced this entry, set once in the constructor.
	 */
	final MediaLibrary library;

	public AlbumEntry(MediaLibrary library) {
		this.library = library;
	}
}
