package com.beldazo.android.player_jb.media;

/**
 * Metadata reported by the {@link MediaLibrary#search} method.
 */
public final class SearchHit {
	/**
	 * One of MediaLibrary.TYPE_ARTIST, TYPE_ALBUM or TYPE_TITLE. It decides which fields hold real
	 * values.
	 */
	public int type;
	public String title;
	public String artist;
	public String album;
	public String albumId;
	public String data;	// the absolute path of the audio file
	final MediaLibrary library;

	public SearchHit(MediaLibrary library) {
		this.library = library;
	}
}
