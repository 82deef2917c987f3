package com.beldazo.android.player_jb.media;

/**
 * Genre metadata reported by the {@link MediaLibrary}.
 */
public final class GenreEntry {
	public String id;
	public String name;
	/**
	 * The library that produced this entry, set once in the constructor.
	 */
	final MediaLibrary library;

	public GenreEntry(MediaLibrary library) {
		this.library = library;
	}
}
