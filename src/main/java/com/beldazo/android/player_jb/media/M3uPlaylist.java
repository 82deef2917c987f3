/*
 * Keeps playlists as "<name>.m3u8" files in the directory given to the constructor, one track path
 * per line. The add methods collect paths from a MediaLibrary query or a folder walk and pass each
 * path to appendTrack, so a playlist file is created with its first track. readPlaylist and
 * writePlaylist load and replace the whole line list, and containsTrack scans it for one line. I/O
 * errors are printed and swallowed, so callers get an empty or false result, or an unchanged file,
 * rather than an exception.
 */
package com.beldazo.android.player_jb.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.beldazo.android.player_jb.FilerActivity;
import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.AudioFileFilter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates, reads and writes .m3u8 playlist files in one directory, one
 * track path per line.
 */
public final class M3uPlaylist {

	private Context context;
	private String directory;
	/**
	 * Computed once here by a MediaStore query, then passed to AudioFileFilter.isAudioFile for
	 * every file the folder walk checks.
	 */
	private boolean wmaPresent;

	public M3uPlaylist(Context context, String directory) {
		this.context = context;
		this.directory = directory;
		this.wmaPresent = MediaLibrary.hasWmaFiles(this.context);
	}

	/**
	 * Returns the first numbered default name for which no playlist file exists yet.
	 */
	public final String nextFreeName() {
		String title = context.getString(R.string.default_playlist_name);
		int rollid = 1;
		// The post-increment leaves rollid one past the number just tested; e.g. if the name for 1
		// exists and the name for 2 does not, both are tested, rollid ends at 3, and the decrement
		// below gives 2.
		while (new File(directory, String.format(MyApp.getLocale(),
			title, rollid++) + ".m3u8").exists());
		return String.format(MyApp.getLocale(), title, --rollid);
	}

	public final void appendTrack(String name, String path) {
		File pls = new File(directory, name + ".m3u8");
		try {
			// Append mode creates a missing file and keeps existing lines; the file is opened and
			// closed once per path, so a batch reopens it for every track.
			FileOutputStream fos = new FileOutputStream(pls, true);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos));
			writer.write(path);
			writer.newLine();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Given an album_id , retrieves every musical track associated with it and
	 * adds them to the playlist with the provided name.
	 */
	public final int addAlbumTracks(String name, String album_id) {
		MediaLibrary lib = new MediaLibrary(context, MyApp.getStoredPath());
		// getAlbumTracks selects by album id and music flag only, without the root-folder
		// condition, and returns tracks in disc and track order, which is the order they are
		// appended.
		List albums = lib.getAlbumTracks(album_id);
		int count = albums.size();
		for (int i=0; i<count; i++) {
			SongRecord aTrack = (SongRecord) albums.get(i);
			this.appendTrack(name, aTrack.data);
		}
		return count;
	}

	public final int addArtistTracks(String name, String artist) {
		MediaLibrary lib = new MediaLibrary(context, MyApp.getStoredPath());
		int trackCount = 0;
		Cursor resultset = lib.queryTracksByArtist(artist);
		if (resultset!=null) {
			int dataCol = resultset.getColumnIndex(MediaStore.Audio.Media.DATA);
			while (resultset.moveToNext()) {
				appendTrack(name, resultset.getString(dataCol));
				trackCount++;
			}
			resultset.close();
		}
		return trackCount;
	}

	/**
	 * The genre argument is used as a genre id to build the members URI, so callers must pass the
	 * id, not the genre name.
	 */
	public final int addGenreTracks(String name, String genre) {
		MediaLibrary lib = new MediaLibrary(context, MyApp.getStoredPath());
		int trackCount = 0;
		Cursor resultset = lib.queryTracksByGenre(genre);
		if (resultset!=null) {
			int dataCol = resultset.getColumnIndex(MediaStore.Audio.Media.DATA);
			while (resultset.moveToNext()) {
				appendTrack(name, resultset.getString(dataCol));
				trackCount++;
			}
			resultset.close();
		}
		return trackCount;
	}

	public final int addFolderTracks(String name, String path) {
		int count = 0;
		if (path!=null) {
			File[] files = new File(path).listFiles();
			if (files!=null) {
				List audioFiles = new ArrayList();
				for (int i=0; i<files.length; i++) {
					// Exclude hidden files.
					if (!files[i].getName().startsWith(".")) {
						if (files[i].isDirectory()) {
							// Subfolders are appended as the loop meets them, so their tracks land
							// in the file before this folder's own files, which are written after
							// the loop; the returned count covers the whole tree.
							count += this.addFolderTracks(name, files[i].getPath());
						} else {
							if (AudioFileFilter.isAudioFile(files[i], this.wmaPresent)) {
								audioFiles.add(files[i].getPath());
							}
						}
					}
				}
				AudioFileFilter.sortIgnoreCase(audioFiles);

				for (int i=0; i<audioFiles.size(); i++) {
					this.appendTrack(name, (String) audioFiles.get(i));
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Determine if the named playlist contains the given line.
	 */
	public final boolean containsTrack(String name, String uri) {
		boolean exists = false;
		File file = new File(directory, name + ".m3u8");
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
				String line;
				while ((line = reader.readLine()) != null) {
					// The match is exact and case-sensitive against whole lines; a missing file or
					// a read error gives false.
					if (uri.equals(line)) {
						exists = true;
						break;
					}
				}
				reader.close();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return exists;
	}

	public final List readPlaylist(String name) {
		List tracks = new ArrayList();
		File pls = new File(directory, name + ".m3u8");
		if (pls.exists()) {
			try {
				FileInputStream fis = new FileInputStream(pls);
				BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
				String line;
				while ((line = reader.readLine()) != null) {
					tracks.add(line);
				}
				reader.close();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return tracks;
	}

	/**
	 * Overwrites the named playlist with the given lines. No header info.
	 */
	public final void writePlaylist(String name, List tracks) {
		File pls = new File(directory, name + ".m3u8");
		try {
			// Opening without append truncates the file first, so an empty list leaves an empty
			// playlist file.
			FileOutputStream fos = new FileOutputStream(pls, false);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos));
			for (int i=0; i<tracks.size(); i++) {
				writer.write((String) tracks.get(i));
				writer.newLine();
			}
			writer.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static File[] listPlaylistFiles(String absolutePath) {
		File[] outcome = null;
		if (absolutePath!=null) {
			File f = new File(absolutePath);
			if (f.exists()&&f.isDirectory()) {
				// Returns null when the path is null, missing or not a directory, which differs
				// from an empty array for a directory with no playlists.
				outcome = f.listFiles(FilerActivity.extensionFilter(".m3u8"));
			}
		}
		return outcome;
	}

	public static boolean playlistExists(String absolutePath, String title) {
		return new File(absolutePath, title + ".m3u8").exists();
	}

}
