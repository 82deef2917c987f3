/*
 * Wraps the MediaStore audio, albums and genres tables behind list- and cursor-returning queries.
 * The constructor normalizes the root path, and musicFilter turns it into a "like" condition that
 * the listing and search queries combine with the audio-extension list and the music flag; the
 * static checks and the single-item lookups by path, album id or genre do not apply it. Every
 * query goes through query or countRows, which catch provider exceptions and turn them into a null
 * cursor or a zero count, so each method checks for null and closes the cursor it opened. Methods
 * that return a Cursor hand it to the caller, who must close it.
 */
package com.beldazo.android.player_jb.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.beldazo.android.player_jb.util.StoragePathResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Queries the MediaStore audio content provider, restricted to one
 * root directory.
 */
public final class MediaLibrary {

	/**
	 * Values that search stores in SearchHit.type to mark artist, album and song matches.
	 */
	public static int TYPE_ARTIST = 1;
	public static int TYPE_ALBUM = 2;
	public static int TYPE_TITLE = 3;

	/** File extensions accepted as audio, as a "like" condition on the data column. */
	private static final String SUPPORTED_AUDIO =
		"_data like '%.mp3' OR _data like '%.ogg' OR _data like '%.wav' OR _data like '%.aac' OR _data like '%.mp4' OR _data like '%.m4a' OR _data like '%.3gp' OR _data like '%.flac' OR _data like '%.wma'";

	/**
	 * The root directory. Everything returned from this library is audio located inside it.
	 */
	private String rootPath = null;

	/**
	 * Obtained from the Context passed to the constructor; used by query and by the member counts
	 * in getGenres and isInGenre.
	 */
	private ContentResolver resolver = null;

	public MediaLibrary(Context context, String rootPath) {
		this.rootPath = rootPath;
		this.resolver = context.getContentResolver();
		// A null root and the top-level locations "/", "/mnt" and "/storage" all become "", which
		// musicFilter turns into the pattern '/%', so these roots match every absolute path in the
		// store.
		if (this.rootPath == null) {
			this.rootPath = "";
		} else if ("/".equals(this.rootPath)) {
			this.rootPath="";
		} else if ("/mnt".equals(this.rootPath)) {
			this.rootPath="";
		} else if ("/storage".equals(this.rootPath)) {
			this.rootPath="";
		}
	}

	/**
	 * Removes the MediaStore entry of the file at the given path and returns
	 * the number of deleted rows.
	 */
	public static int deleteByPath(Context context, String path) {
		ContentResolver resolver = context.getContentResolver();
		// The path is resolved through StoragePathResolver first, as every other path comparison
		// in this class does.
		String uri = StoragePathResolver.resolveStoragePath(path);
		StringBuilder select = new StringBuilder();
		// The path is quoted with sqlEscapeString and inlined in the selection instead of being
		// passed as an argument; any provider exception yields 0 rows.
		select.append(MediaStore.Audio.Media.DATA).append('=')
			.append(DatabaseUtils.sqlEscapeString(uri));

		int rows = 0;
		try {
			rows = resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				select.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	public static boolean hasAlbumMusic(Context context, String albumId) {
		ContentResolver r = context.getContentResolver();
		Uri src = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// The DISTINCT prefix goes into the provider's SELECT, so at most one row per album id
		// comes back and the count works as a yes/no test.
		String projection[] = { "DISTINCT " + MediaStore.Audio.Media.ALBUM_ID };
		String selection = "( " + MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND "
				+ MediaStore.Audio.Media.ALBUM_ID + "=?";
		String selectionArgs[] = { albumId };
		int rows = countRows(r, src, projection, selection, selectionArgs);
		return rows > 0;
	}

	public static boolean hasWmaFiles(Context context) {
		ContentResolver r = context.getContentResolver();
		Uri src = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String projection[] = { MediaStore.Audio.Media.DATA };
		// Checks every music row in the store, because this static method has no root path to
		// restrict it.
		String selection = "_data like '%.wma' AND ( " +
			MediaStore.Audio.Media.IS_MUSIC + "=1 )";
		String selectionArgs[] = null;
		int rows = countRows(r, src, projection, selection, selectionArgs);
		return rows > 0;
	}

	public static boolean hasPathMusic(Context context, String path) {
		ContentResolver r = context.getContentResolver();
		Uri src = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String projection[] = { "DISTINCT " + MediaStore.Audio.Media.ALBUM_ID };
		String selection = "( " + MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND "
				+ MediaStore.Audio.Media.DATA + "=?";
		// True when the resolved path belongs to a music row; the distinct album id keeps the
		// count at zero or one.
		String selectionArgs[] = { StoragePathResolver.resolveStoragePath(path) };
		int rows = countRows(r, src, projection, selection, selectionArgs);
		return rows > 0;
	}

	/**
	 * Check if a given path belongs to a genre
	 */
	public final boolean isInGenre(String genreId, String path) {
		// Querying the genre's members URI limits rows to tracks in that genre before the
		// music-flag and path test.
		Uri src = genreMembersUri(genreId);
		String projection[] = { BaseColumns._ID };
		String selection = "( "+MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND " +
			MediaStore.Audio.Media.DATA + "=?";
		String selectionArgs[] = { StoragePathResolver.resolveStoragePath(path) };
		int rows = countRows(resolver, src, projection, selection, selectionArgs);
		return rows > 0;
	}

	/**
	 * Retrieves track details by the absolute (full) path of the file.
	 */
	public final SongInfo getTrackDetails(String path) {

		// A null or empty path returns null without a query; null also comes back when no row
		// matches or the query fails.
		if (path==null || path.isEmpty()) {
			return null;
		}

		Uri src = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String projection[] = new String[] {
			MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.ALBUM,
			MediaStore.Audio.Media.ALBUM_ID,
			MediaStore.Audio.Media.COMPOSER,
			MediaStore.Audio.Media.YEAR,
			MediaStore.Audio.Media.DURATION,
			MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.DISPLAY_NAME,
			MediaStore.Audio.Media.MIME_TYPE,
			MediaStore.Audio.Media.SIZE,
			MediaStore.Audio.Media.TRACK
		};
		String selection = MediaStore.Audio.Media.DATA + "=?";
		String selectionArgs[] = { StoragePathResolver.resolveStoragePath(path) };

		SongInfo track = null;
		// Only the first matching row is read, and columns are read by position, so the projection
		// order and the reads below must change together.
		Cursor cursor = this.query(src, projection, selection, selectionArgs, null);
		if (cursor!=null) {
			if (cursor.moveToFirst()) {
				track = new SongInfo(this);
				int col = 0;
				track.title = cursor.getString(col++);
				track.artist = cursor.getString(col++);
				track.album = cursor.getString(col++);
				track.albumId = cursor.getString(col++);
				track.composer = cursor.getString(col++);
				track.year = cursor.getInt(col++);
				track.duration = cursor.getLong(col++);
				track.data = cursor.getString(col++);
				track.displayName = cursor.getString(col++);
				track.mimeType = cursor.getString(col++);
				track.size = cursor.getLong(col++);
				// The track column holds disc number * 1000 + track number.
				int compositeTrack = cursor.getInt(col++);
				// Example: a stored value of 2005 gives track 5 on disc 2; any value below 1000
				// gives disc 0.
				track.trackNumber = compositeTrack % 1000;
				track.discNumber = compositeTrack / 1000;
			}
			cursor.close();
		}
		return track;
	}

	/**
	 * Returns a title-sorted cursor of root-limited audio rows, or null if the query fails.
	 */
	public final Cursor queryAllTracks() {
		Uri src = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String projection[] = new String[] {
			MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.ALBUM,
			MediaStore.Audio.Media.ALBUM_ID,
			MediaStore.Audio.Media.DATA
		};
		// "%" for like query.
		String selection = "( " + SUPPORTED_AUDIO + " ) AND ( " +
			MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND " + musicFilter();
		String selectionArgs[] = null;
		String order = MediaStore.Audio.Media.TITLE + " ASC";
		return query(src, projection, selection, selectionArgs, order);
	}

	public final Cursor queryTracksByArtist(String artist) {
		Uri src = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String projection[] = new String[] {
			MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.ALBUM,
			MediaStore.Audio.Media.ALBUM_ID,
			MediaStore.Audio.Media.DATA
		};
		String selection = "( " + SUPPORTED_AUDIO +
			" ) AND ( " + MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND " + musicFilter() +
			" AND " + MediaStore.Audio.Media.ARTIST + "=?";
		String selectionArgs[] = { artist };
		String order = MediaStore.Audio.Media.TITLE + " ASC";
		return query(src, projection, selection, selectionArgs, order);
	}

	public final Cursor queryTracksByGenre(String genreId) {
		// Genre membership comes from the URI, so the selection only adds the audio, music and
		// root conditions and takes no arguments.
		Uri src = genreMembersUri(genreId);
		String projection[] = new String[] {
			MediaStore.Audio.Media._ID,
			MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.ALBUM,
			MediaStore.Audio.Media.ALBUM_ID,
			MediaStore.Audio.Media.DATA
		};
		// "%" for like query.
		String selection = "( " + SUPPORTED_AUDIO +
			" ) AND ( " + MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND " + musicFilter();
		String selectionArgs[] = null;
		String order = MediaStore.Audio.Media.TITLE + " ASC";
		return query(src, projection, selection, selectionArgs, order);
	}

	/**
	 * Constructs a query that matches multiple words against the specified column.
	 */
	private static String buildLikeClause(String column, String query) {
		// Splitting on single spaces with limit -1 keeps empty pieces, so "rock  live" gives three
		// words and the empty one produces '%%', matching any non-null value; "foo bar" on artist
		// gives artist like '%foo%' AND artist like '%bar%'.
		String[] words = query.split(" ", -1);
		String result = column + " like " +
			DatabaseUtils.sqlEscapeString("%" + words[0] + "%");
		for (int i = 1; i < words.length; i++) {
			result += " AND " + column + " like " +
				DatabaseUtils.sqlEscapeString("%" + words[i] + "%");
		}
		return result;
	}

	/**
	 * Returns a predefined "where" clause (selection) that matches multiple
	 * words against the specified column, filtering the results to return only
	 * music files.
	 */
	private String buildSearchSelection(String column, String query) {
		return "( " + SUPPORTED_AUDIO + " ) AND ( " + MediaStore.Audio.Media.IS_MUSIC +
			"=1 ) AND " + musicFilter() + " AND (" + buildLikeClause(column, query) + ")";
	}

	/**
	 * The result holds all artist hits first, then albums, then songs, each group in provider
	 * order since no sort is given; fields a hit type does not use are set to "" rather than left
	 * null.
	 */
	public final List search(String query) {
		List results = new ArrayList();

		// Match artists
		Cursor cursor = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
			new String[] { "DISTINCT " + MediaStore.Audio.Media.ARTIST },
			buildSearchSelection(MediaStore.Audio.Media.ARTIST, query), null, null);
		if (cursor!=null) {
			int artistIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
			while (cursor.moveToNext()) {
				SearchHit hit = new SearchHit(this);
				hit.type = TYPE_ARTIST;
				hit.title = "";
				hit.artist = cursor.getString(artistIdx);
				hit.album = "";
				hit.albumId = "";
				hit.data = "";
				results.add(hit);
			}
			cursor.close();
		}

		// Match albums
		cursor = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
			new String[] { "DISTINCT " + MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID },
			buildSearchSelection(MediaStore.Audio.Media.ALBUM, query), null, null);
		if (cursor!=null) {
			int albumIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
			int albumIdIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
			while (cursor.moveToNext()) {
				SearchHit hit = new SearchHit(this);
				hit.type = TYPE_ALBUM;
				hit.title = "";
				hit.artist = "";
				hit.album = cursor.getString(albumIdx);
				hit.albumId = cursor.getString(albumIdIdx);
				hit.data = "";
				results.add(hit);
			}
			cursor.close();
		}

		// Match songs
		cursor = query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
			new String[] {
				"DISTINCT " + MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.DATA
			},
			buildSearchSelection(MediaStore.Audio.Media.TITLE, query), null, null);
		// DISTINCT covers all five projected columns including the file path, so songs with the
		// same title in different files each give their own hit.
		if (cursor!=null) {
			int titleIdx = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
			int artistIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
			int albumIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
			int albumIdIdx = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
			int dataIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
			while (cursor.moveToNext()) {
				SearchHit hit = new SearchHit(this);
				hit.type = TYPE_TITLE;
				hit.title = cursor.getString(titleIdx);
				hit.artist = cursor.getString(artistIdx);
				hit.album = cursor.getString(albumIdx);
				hit.albumId = cursor.getString(albumIdIdx);
				hit.data = cursor.getString(dataIdx);
				results.add(hit);
			}
			cursor.close();
		}

		return results;
	}

	/**
	 * Get all album's tracks. Search for absolute album id only!
	 */
	public final List getAlbumTracks(String id) {
		Uri src = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String projection[] = new String[] {
			MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.DISPLAY_NAME,
			MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.ALBUM,
			MediaStore.Audio.Media.ALBUM_ID,
			MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.TRACK
		};
		String selection = "( " + MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND " +
			MediaStore.Audio.Media.ALBUM_ID + "=?";
		String selectionArgs[] = { id };
		// Sorting on the raw composite track value orders by disc first, since 2001 sorts after
		// 1012; equal values fall back to title.
		String order = MediaStore.Audio.Media.TRACK + " ASC, " +
			MediaStore.Audio.Media.TITLE + " ASC";
		Cursor cursor = query(src, projection, selection, selectionArgs, order);

		List results = new ArrayList();
		if (cursor!=null) {
			while(cursor.moveToNext()){
				int col = 0;
				// The composite track value is split into track and disc the same way as in
				// getTrackDetails.
				SongRecord track = new SongRecord(this);
				track.title = cursor.getString(col++);
				track.displayName = cursor.getString(col++);
				track.artist = cursor.getString(col++);
				track.album = cursor.getString(col++);
				track.albumId = cursor.getString(col++);
				track.data = cursor.getString(col++);
				int compositeTrack = cursor.getInt(col++);
				track.trackNumber = compositeTrack % 1000;
				track.discNumber = compositeTrack / 1000;
				results.add(track);
			}
			cursor.close();
		}

		return results;
	}

	public final List getAlbums() {
		Uri src = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String projection[] = new String[] {
			"DISTINCT " + MediaStore.Audio.Media.ALBUM,
			MediaStore.Audio.Media.ALBUM_ID
		};
		String selection = "( " + SUPPORTED_AUDIO + " ) AND ( " +
			MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND " + musicFilter();
		String selectionArgs[] = null;
		String order = MediaStore.Audio.Media.ALBUM + " ASC";
		Cursor cursor = query(src, projection, selection, selectionArgs, order);

		List results = new ArrayList();
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				int col = 0;
				AlbumEntry album = new AlbumEntry(this);
				album.album = cursor.getString(col++);
				album.albumId = cursor.getString(col++);
				results.add(album);
			}
			cursor.close();
		}
		return results;
	}

	public final List getAlbumsByArtist(String artist) {
		Uri src = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String projection[] = new String[] {
			"DISTINCT " + MediaStore.Audio.Media.ALBUM,
			MediaStore.Audio.Media.ALBUM_ID
		};
		String selection = "( " + SUPPORTED_AUDIO +
			" ) AND ( " + MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND " + musicFilter() +
			" AND " + MediaStore.Audio.Media.ARTIST + "=?";
		String selectionArgs[] = { artist };
		String order = MediaStore.Audio.Media.ALBUM + " ASC";
		Cursor cursor = query(src, projection, selection, selectionArgs, order);

		List results = new ArrayList();
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				int col = 0;
				AlbumEntry album = new AlbumEntry(this);
				album.album = cursor.getString(col++);
				album.albumId = cursor.getString(col++);
				results.add(album);
			}
			cursor.close();
		}
		return results;
	}

	public final List getArtists() {
		Uri src = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String projection[] = new String[] { "DISTINCT " + MediaStore.Audio.Media.ARTIST };
		String selection = "( " + SUPPORTED_AUDIO +
			" ) AND ( " + MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND " + musicFilter();
		String selectionArgs[] = null;
		String order = MediaStore.Audio.Media.ARTIST + " ASC";
		Cursor cursor = query(src, projection, selection, selectionArgs, order);

		List results = new ArrayList();
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				// The list holds plain artist name strings in name order.
				results.add(cursor.getString(0));
			}
			cursor.close();
		}
		return results;
	}

	public final List getGenres() {
		Uri src = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
		String projection[] = new String[] {
			MediaStore.Audio.Genres._ID,
			MediaStore.Audio.Genres.NAME
		};
		String selection = null;
		String selectionArgs[] = null;
		String order = MediaStore.Audio.Genres.NAME + " ASC";
		// Members are counted one genre at a time, each with its own query, so the cost grows with
		// the number of genres.
		String[] memberColumns = new String[] { MediaStore.Audio.Genres._ID };
		Cursor cursor = query(src, projection, selection, selectionArgs, order);
		String memberSelection =
			"( " + SUPPORTED_AUDIO + " ) AND ( " +
			MediaStore.Audio.Media.IS_MUSIC + "=1 ) AND " + musicFilter();
		String memberArgs[] = null;

		List results = new ArrayList();
		if (cursor!=null) {
			while (cursor.moveToNext()) {
				GenreEntry genre = new GenreEntry(this);
				genre.id = cursor.getString(0);
				genre.name = cursor.getString(1);
				int memberCount = countRows(resolver,
					genreMembersUri(genre.id), memberColumns,
					memberSelection, memberArgs);
				// Genres without a member track that is under the root, of a supported type and
				// flagged as music are left out.
				if (memberCount > 0) {
					results.add(genre);
				}
			}
			cursor.close();
		}

		return results;
	}

	/**
	 * Returns the album_id of the file at the given path, or null if no rows are found.
	 */
	public final String getAlbumIdForPath(String input) {
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = new String[] { "DISTINCT " + MediaStore.Audio.Media.ALBUM_ID };
		String selection = MediaStore.Audio.Media.DATA + "=?";
		// Returns the album id of the first matching row; null means no row or a failed query.
		String[] selectionArgs = { StoragePathResolver.resolveStoragePath(input) };

		String outcome = null;
		Cursor cursor = this.query(uri, projection, selection, selectionArgs, null);
		if (cursor!=null) {
			if (cursor.moveToFirst()) {
				outcome = cursor.getString(0);
			}
			cursor.close();
		}
		return outcome;
	}

	/**
	 * Returns null if no rows are found.
	 */
	public final String getGenreIdByName(String name) {
		Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
		String projection[] = new String[] { MediaStore.Audio.Genres._ID };
		String selection = MediaStore.Audio.Genres.NAME + "=?";
		String selectionArgs[] = { name };
		String sortOrder = null;
		Cursor cursor = query(uri, projection, selection, selectionArgs, sortOrder);
		String outcome = null;
		if (cursor!=null) {
			if (cursor.moveToFirst()) {
				outcome = cursor.getString(0);
			}
			cursor.close();
		}
		return outcome;
	}

	/**
	 * Returns an empty String if no rows are found.
	 */
	public final String getGenreNameById(String id) {
		Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
		String projection[] = { MediaStore.Audio.Genres.NAME };
		String selection = MediaStore.Audio.Genres._ID + "=?";
		String selectionArgs[] = { id };
		String sortOrder = null;
		Cursor cursor = query(uri, projection, selection, selectionArgs, sortOrder);
		// Starts as "" so a missing row or failed query yields an empty string, unlike
		// getGenreIdByName, which yields null.
		String outcome = "";
		if (cursor!=null) {
			if (cursor.moveToFirst()) {
				outcome = cursor.getString(0);
			}
			cursor.close();
		}
		return outcome;
	}

	/**
	 * Static so the static checks can pass their own resolver; the query is run only for getCount,
	 * and an exception or null cursor becomes 0.
	 */
	private static int countRows(ContentResolver resolver, Uri uri,
			String projection[], String selection, String selectionArgs[]) {
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, projection, selection, selectionArgs, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int rows = 0;
		if (cursor!=null) {
			rows = cursor.getCount();
			cursor.close();
		}
		return rows;
	}

	/**
	 * Retrieve the path/uri of the artwork image file associated with the provided
	 * album_id absolute value.
	 * Null is a valid return value (e.g. if no entry is found for the album_id
	 * provided, or if the album has no art assigned).
	 */
	public final String getAlbumArt(String albumId) {

		// A null or empty id returns null without querying.
		if (albumId==null || albumId.isEmpty()) {
			return null;
		}

		Uri src = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
		String[] projection = { "DISTINCT " + MediaStore.Audio.Albums.ALBUM_ART };
		// In the albums table the _ID column holds the same album id that the media table stores
		// in ALBUM_ID.
		String selection = MediaStore.Audio.Albums._ID + "=?";
		String[] selectionArgs = { albumId };

		String artworkUri = null;
		Cursor resultset = this.query(src, projection, selection, selectionArgs, null);
		if (resultset!=null) {
			if (resultset.moveToFirst()) {
				artworkUri = resultset.getString(0);
			}
			resultset.close();
		}
		return artworkUri;
	}

	/**
	 * Retrieve all album art paths/uri. Albums without art are left out.
	 * The Map key is the album_id field value.
	 */
	public final Map getAlbumArtMap() {
		Map outcome = new ConcurrentHashMap();
		Uri src = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
		String[] projection = new String[] {BaseColumns._ID, MediaStore.Audio.Albums.ALBUM_ART};

		Cursor resultset = this.query(src, projection, null, null, null);
		if (resultset!=null) {
			while (resultset.moveToNext()) {
				// Retrieve artwork file and assign it to the album's ID.
				String albumId = resultset.getString(0);
				String artRef = resultset.getString(1);
				// Besides skipping albums without art, this check keeps nulls out of the
				// ConcurrentHashMap, which throws on null values.
				if (artRef!=null && !artRef.isEmpty()) {
					outcome.put(albumId, artRef);
				}
			}
			resultset.close();
		}

		return outcome;
	}

	/**
	 * Retrieve all genres in a Map. The Map key is the genre "_id" field value.
	 */
	public final Map getGenreMap() {
		Map outcome = new ConcurrentHashMap();
		Uri src = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
		String[] projection = new String[] {BaseColumns._ID, MediaStore.Audio.Genres.NAME};

		Cursor resultset = this.query(src, projection, null, null, null);
		if (resultset!=null) {
			while (resultset.moveToNext()) {
				// Each genre id maps to its name; a later row with the same id would replace an
				// earlier one.
				outcome.put(resultset.getString(0), resultset.getString(1));
			}
			resultset.close();
		}

		return outcome;
	}

	private static Uri genreMembersUri(String id) {
		String uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI.toString();
		// Builds the genres content URI plus "/" + id + "/" + Members.CONTENT_DIRECTORY, the
		// per-genre member table used by isInGenre, queryTracksByGenre and getGenres.
		return Uri.parse(uri + "/" + id + "/" + MediaStore.Audio.Genres.Members.CONTENT_DIRECTORY);
	}

	/**
	 * Filter out results located out of the library root folder. The
	 * file path must always begin with the root directory (see rootPath field).
	 */
	private String musicFilter() {
		// Example: root "/sdcard/Music" gives like '/sdcard/Music/%', root "/sdcard/" gives
		// '/sdcard/%', and the normalized root "" gives '/%'; the added slash keeps
		// "/sdcard/Music2" from matching the first root.
		String sep = rootPath.endsWith("/") ? "%" : "/%";
		String arg = DatabaseUtils.sqlEscapeString(rootPath + sep);
		return "( "+ MediaStore.Audio.Media.DATA + " like " + arg + " )";
	}

	/**
	 * Runs a query on the content resolver; returns null if the query fails.
	 */
	private Cursor query(Uri src, String[] projection, String selection, String[] selectionArgs, String order) {
		Cursor resultset = null;
		try {
			// Any exception from the provider is printed and reported as a null cursor, so every
			// caller checks for null before reading.
			resultset = this.resolver.query(
				src, projection, selection, selectionArgs, order
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultset;
	}
}
