/*
 * Holds one track's tags and file details in public mutable fields, which stay at Java defaults
 * (null or zero) until a caller sets them.
 */
package com.beldazo.android.player_jb.media;

/**
 * Full details of one track, as {@link MediaLibrary#getTrackDetails} reads them.
 */
public final class SongInfo {
	public String title;
	public String artist;
	public String album;
	public String albumId;
	public String composer;
	public int year;
	public long duration;
	public String data;
	public String displayName;
	public String mimeType;
	public long size;
	public int trackNumber;
	public int discNumber;
	/**
	 * Set once by the constructor and visible only within this package, unlike the public fields.
	 */
	final MediaLibrary library;

	public SongInfo(MediaLibrary library) {
		this.library = library;
	}
}
