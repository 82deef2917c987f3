/*
 * Runs the music library screen: a one-row header list and a main list whose adapter, click
 * listeners and action-bar title are swapped together by the show* view builders, each of which
 * records the active view in the static currentMode. currentMode and the static selection fields
 * outlive any one activity instance, so initLibrary can rebuild the last view; when currentMode is
 * 0 it derives the view from what the player reports as its queue source. Long-click dialogs pass
 * a mode number that the static handlers onListDialogItemSelected and onTextDialogResult dispatch
 * on, reading the same selection fields. The two highlight methods compare each row with the
 * player's state through remote calls. Playlists are .m3u8 files in MyApp's playlists directory,
 * read and written through M3uPlaylist.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.beldazo.android.menu.MenuEntry;
import com.beldazo.android.player_jb.media.AlbumEntry;
import com.beldazo.android.player_jb.media.GenreEntry;
import com.beldazo.android.player_jb.media.M3uPlaylist;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.media.MediaScanStatus;
import com.beldazo.android.player_jb.media.SongRecord;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.BitmapUtils;
import com.beldazo.android.player_jb.util.DisplayUtil;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.widget.MoreInfoActivity;
import com.beldazo.android.player_jb.widget.PlaylistAddingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View modes held in currentMode: 1 home, 2 playlist list, 3 albums, 4 artists, 5 genres, 6 tracks
 * of one playlist, 7 album tracks opened from Albums, 8 albums of one artist, 9 album tracks
 * opened from an artist, 11 all songs, 12 tracks of one artist, 13 tracks of one genre. A value of
 * 0 tells the next initLibrary to pick the view from the player's state.
 */
public class LibraryActivity extends AppCompatActivity {

	// Saved scroll positions used when navigating back.
	static int savedListPosition = 0;
	static int savedListOffset = 0;
	/**
	 * The artist pair is used only when backing out of mode 9 into an artist's album list. The
	 * list pair serves back navigation from modes 7, 8 and 13 into albums, artists and genres.
	 * applySearchExtras sets all four to zero.
	 */
	static int savedArtistPosition = 0;
	static int savedArtistOffset = 0;
	
	/**
	 * Static, so the last view survives the activity being destroyed and recreated in the same
	 * process; initLibrary and the back key both switch on it.
	 */
	static int currentMode = 0;
	/**
	 * Written only in onDestroy. When the player's queue source is 3, initLibrary reads it to
	 * reopen the album tracks in mode 9 rather than mode 7 if the previous instance ended in mode
	 * 9.
	 */
	static int previousMode = 0;
	/**
	 * selectedName and selectedId are set by both album-track views and reused by initLibrary when
	 * rebuilding modes 7 and 9.
	 */
	static String selectedName = null;
	/**
	 * Set by showArtistTracks and showArtistAlbums. Back from mode 12 returns to this artist's
	 * albums, and the "any album" row adds this artist's tracks to a playlist.
	 */
	static String selectedArtist = null;
	static String selectedId = null;
	/**
	 * Playlist name without the .m3u8 extension; the delete and rename handlers build the file
	 * name from it.
	 */
	static String selectedPlaylist = null;
	static String selectedGenre = null;
	static String selectedGenreId = null;
	/**
	 * The row a long-click dialog acts on. The add-to-playlist branches read its artPath, label or
	 * title, and the delete and remove-from-playlist actions remove it from the adapter.
	 */
	static LibraryItem selectedItem = null;
	static String selectedTitle = null;
	/**
	 * Track file path used by the single-track add and more-info actions.
	 */
	static String selectedPath = null;
	
	/**
	 * Remote player interface, null until the service connection supplies it. Every call on it is
	 * wrapped for RemoteException; isPlayerReady and onDestroy also check it for null.
	 */
	IAudioPlayer player = null;
	private LibraryServiceConnection serviceConnection = null;
	/**
	 * Icons are decoded in onCreate and recycled in onDestroy; rows built by the show* methods
	 * hold references to them as cover or icon.
	 */
	private Bitmap headerIcon = null;
	private Bitmap playlistsIcon = null;
	Bitmap songIcon = null;
	private Bitmap albumsIcon = null;
	private Bitmap artistsIcon = null;
	private Bitmap genresIcon = null;
	private Bitmap songsIcon = null;
	private Bitmap missingIcon = null;
	/**
	 * Decoded at thumbWidth by thumbHeight in onCreate, so its size follows the screen-size step
	 * chosen there.
	 */
	Bitmap defaultCover = null;

	private ActionBar actionBar = null;
    SimpleLibraryFragment menuHelper = null;
	ListView listView = null;
	private ListView headerList = null;
	
	/**
	 * Assigned in initLibrary, not onCreate. The album, artist, genre and cursor views dereference
	 * it, so they depend on initLibrary having run first.
	 */
	MediaLibrary library;
	
	/**
	 * Built by showAddToPlaylistDialog with the "new playlist" label at index 0, followed by file
	 * names. A chooser index therefore indexes this array directly, and index 0 is handled
	 * separately.
	 */
	String[] playlistNames = null;
	/**
	 * 127 by default, lowered in onCreate on small screens.
	 */
	int thumbHeight = 0;
    int thumbWidth = 0;
	/**
	 * At most one cursor is open: each cursor-backed view closes the previous one before querying,
	 * and onDestroy closes the last one.
	 */
	private Cursor cursor = null;
	
	/**
	 * Set from the home-widget intent extra and passed on to search; applySearchExtras can
	 * overwrite it from the search result.
	 */
	boolean startPlaylistsFromWidget = false;
	/**
	 * When true, initLibrary forces the playlist list (mode 2) unless search extras are present.
	 */
	boolean initPlaylistsFromWidget = false;
	
	private AdBannerManager adBanner = null;
	private Analytics analytics = null;
	/**
	 * Both are created with this activity during construction, before onCreate runs.
	 */
	IAudioPlayerCallback playerCallback = new LibraryServiceCallback(this);
	LibraryHandler handler = new LibraryHandler(this);
	
	
	// Handles the result of the playlist delete confirmation dialog.
	static void onPlaylistDeleteResult(LibraryActivity activity, int result) {
		if (2 == result) {
			String dir = MyApp.getPlaylistsDir();
			String name = selectedPlaylist;
			if (new File(dir, name + ".m3u8").delete()) {
				MyApp.postMessageRes(R.string.library_playlist_deleted, Toast.LENGTH_SHORT);
				try {
					if (selectedPlaylist.equals(activity.player.getPlaylistName())) {
						activity.player.setTagValue(0, null);
					}
				}
				catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			switch (currentMode) {
			case 2:
				((LibraryListAdapter) activity.listView.getAdapter()).remove(selectedItem);
				break;
			case 6:
				activity.showPlaylists();
				break;
			default:
				break;
			}
		}
	}
	
	
	// Handles a selection in one of the long-click option dialogs.
	static void onListDialogItemSelected(LibraryActivity activity, int mode, int which) {
		if (mode == 0) {
			switch (which) {
			case 0:
				// Index 0 of the playlist-row dialog opens the rename dialog prefilled with the
				// current name; its text comes back through onTextDialogResult mode 5.
				activity.showRenamePlaylistDialog(selectedPlaylist);
				break;
			case 1:
				LibraryListFragment.newInstance(String.format(MyApp.getLocale(),
						activity.getString(R.string.library_delete_playlist_confirm), selectedPlaylist))
						.show(activity.getFragmentManager(), "playlistDeleteConfirmationDialog");
				break;
			default:
				break;
			}
		}
		else if (1 == mode) {
			switch (which) {
			case 0:
				activity.showAddToPlaylistDialog();
				break;
			case 1:
				{
					((LibraryListAdapter) activity.listView.getAdapter()).remove(selectedItem);
					int count = activity.listView.getCount();
					if (count >= 0) {
						List<String> paths = new ArrayList<String>();
						for (int i = 0; i < count; i++) {
							paths.add(((LibraryItem) activity.listView.getItemAtPosition(i)).dataPath);
						}
						new M3uPlaylist(activity.getApplicationContext(), MyApp.getPlaylistsDir()).writePlaylist(selectedPlaylist, paths);
					}
					MyApp.postMessage(String.format(MyApp.getLocale(), activity.getString(R.string.library_track_removed), selectedTitle), Toast.LENGTH_SHORT);
					break;
				}
			case 2:
				// RearrangeActivity reads the playlist through this static setter, so the call
				// must come before startActivity.
				RearrangeActivity.setPlaylist(selectedPlaylist);
				activity.startActivity(new Intent(activity, RearrangeActivity.class));
				break;
			case 3:
				MoreInfoActivity.launch(activity, selectedPath);
				break;
			default:
				break;
			}
		}
		else if (3 == mode) {
			// Index 0 is the "new playlist" entry: it opens the name dialog prefilled with
			// nextFreeName(), and the name returns through onTextDialogResult mode 4. Any other
			// index picks playlistNames[which]. What gets added depends on the view the long-click
			// came from, read from currentMode.
			if (which == 0) {
				activity.showNewPlaylistDialog(new M3uPlaylist(activity.getApplicationContext(), MyApp.getPlaylistsDir()).nextFreeName());
			}
			else if (3 == currentMode) {
				activity.addAlbumToPlaylist(activity.playlistNames[which], selectedItem.artPath);
			}
			else if (8 == currentMode) {
				// In mode 8 the first row is the "any album" entry, built with a null artPath. A
				// null artPath therefore adds every track of selectedArtist through
				// PlaylistAddingActivity, while any other row adds one album by its id.
				if (selectedItem.artPath == null) {
					PlaylistAddingActivity.startAddingMode2(activity, activity.playlistNames[which], selectedArtist);
				}
				else {
					activity.addAlbumToPlaylist(activity.playlistNames[which], selectedItem.artPath);
				}
			}
			else if (5 == currentMode) {
				// Genre rows carry the genre id in label, set by showGenres.
				PlaylistAddingActivity.startAddingMode3(activity, activity.playlistNames[which], selectedItem.label);
			}
			else if (4 == currentMode) {
				// Artist rows carry the artist name in title.
				PlaylistAddingActivity.startAddingMode2(activity, activity.playlistNames[which], selectedItem.title);
			}
			else {
				// All remaining views add the single track at selectedPath.
				activity.addTrackToPlaylist(activity.playlistNames[which], selectedPath);
			}
		}
		else if (6 == mode) {
			switch (which) {
			case 0:
				activity.showAddToPlaylistDialog();
				break;
			case 1:
				MoreInfoActivity.launch(activity, selectedPath);
				break;
			default:
				break;
			}
		}
		else if (7 == mode) {
			if (which == 0) {
				activity.showAddToPlaylistDialog();
			}
		}
		else if (8 == mode) {
			if (which == 0) {
				activity.showAddToPlaylistDialog();
			}
		}
		else if (9 == mode && which == 0) {
			activity.showAddToPlaylistDialog();
		}
	}
	
	
	// Marks a list row when it is the one currently played.
	static void highlightListRow(LibraryActivity activity, int position, View view, LibraryItem item) {
		boolean playing = false;
		try {
			int sourceType = activity.player.getQueueIndex();
			switch (currentMode) {
			case 2:
				// In the playlist list, a row matches when the source type is 2 and its title
				// equals the player's playlist name.
				playing = 2 == sourceType && item.title != null && item.title.equals(activity.player.getPlaylistName());
				break;
			case 3:
				playing = 3 == sourceType && item.artPath != null && item.artPath.equals(activity.player.getComposer());
				break;
			case 4:
				// In the artist list, either source 3 or source 7 highlights the artist whose name
				// equals getArtist().
				playing = (3 == sourceType || 7 == sourceType) && item.title != null
						&& item.title.equals(activity.player.getArtist());
				break;
			case 5:
				playing = 8 == sourceType && item.title != null && item.title.equals(activity.player.getPlaylistName());
				break;
			case 6:
				// Inside a playlist, the playlist name must match and so must the row. The row
				// position must equal getDuration() minus one, and its dataPath must equal
				// getDiscNumber(); a file listed twice is therefore highlighted at one position
				// only. For example, a getDuration() of 3 can highlight only position 2.
				playing = 2 == sourceType && selectedPlaylist != null
						&& selectedPlaylist.equals(activity.player.getPlaylistName())
						&& position == activity.player.getDuration() - 1 && item.dataPath != null
						&& item.dataPath.equals(activity.player.getDiscNumber());
				break;
			case 7:
			case 9:
				// Album tracks in modes 7 and 9 use the same position and path test, keyed on the
				// album id in artPath matching getComposer().
				playing = 3 == sourceType && item.artPath != null && item.artPath.equals(activity.player.getComposer())
						&& position == activity.player.getDuration() - 1 && item.dataPath != null
						&& item.dataPath.equals(activity.player.getDiscNumber());
				break;
			case 8:
				// In an artist's albums, the "any album" row at position 0 matches source 7 for
				// this artist, and album rows match source 3 by the album id in artPath.
				playing = (7 == sourceType && selectedArtist != null
						&& selectedArtist.equals(activity.player.getArtist()) && position == 0)
						|| (3 == sourceType && item.artPath != null && item.artPath.equals(activity.player.getComposer()));
				break;
			default:
				break;
			}
		}
		catch (RemoteException e) {
			e.printStackTrace();
			playing = false;
		}
		ImageView icon = (ImageView) view.findViewById(R.id.NowPlayingIcon);
		if (playing) {
			view.setBackgroundColor(ThemeManager.getHighlightColor(activity));
			icon.setImageResource(R.drawable.now_playing);
		}
		else {
			view.setBackgroundColor(0);
			icon.setImageBitmap(null);
		}
	}
	
	
	// Handles the text entered in the new/rename playlist dialogs.
	static void onTextDialogResult(LibraryActivity activity, int mode, String text) {
		// Handles text from PlaylistFragment: mode 4 is a new playlist name and mode 5 a rename.
		// An empty string reopens the same dialog blank instead of acting. A non-empty mode-4 name
		// is added to with the same per-view choice the chooser uses in onListDialogItemSelected.
		if (4 == mode) {
			if (text.isEmpty()) {
				activity.showNewPlaylistDialog("");
			}
			else if (3 == currentMode) {
				activity.addAlbumToPlaylist(text, selectedItem.artPath);
			}
			else if (8 == currentMode) {
				if (selectedItem.artPath == null) {
					PlaylistAddingActivity.startAddingMode2(activity, text, selectedArtist);
				}
				else {
					activity.addAlbumToPlaylist(text, selectedItem.artPath);
				}
			}
			else if (5 == currentMode) {
				PlaylistAddingActivity.startAddingMode3(activity, text, selectedItem.label);
			}
			else if (4 == currentMode) {
				PlaylistAddingActivity.startAddingMode2(activity, text, selectedItem.title);
			}
			else {
				activity.addTrackToPlaylist(text, selectedPath);
			}
		}
		else if (5 == mode) {
			if (text.isEmpty()) {
				activity.showRenamePlaylistDialog("");
			}
			else if (!selectedPlaylist.equals(text)) {
				if (M3uPlaylist.playlistExists(MyApp.getPlaylistsDir(), text)) {
					MyApp.postMessage(String.format(MyApp.getLocale(), activity.getString(R.string.library_playlist_exists), text), Toast.LENGTH_SHORT);
					activity.showRenamePlaylistDialog(text);
				}
				else {
					String dir = MyApp.getPlaylistsDir();
					String oldName = selectedPlaylist;
					// If renameTo returns false, no message is shown and the view stays as it is.
					// On success, mode 2 rebuilds the list, and mode 6 reopens the playlist under
					// its new name, which also updates selectedPlaylist.
					if (new File(dir, oldName + ".m3u8").renameTo(new File(dir, text + ".m3u8"))) {
						MyApp.postMessageRes(R.string.library_playlist_renamed, Toast.LENGTH_SHORT);
						switch (currentMode) {
						case 2:
							activity.showPlaylists();
							break;
						case 6:
							activity.showPlaylistTracks(text);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}
	
	
	// Marks a cursor row when it is the one currently played.
	static void highlightCursorRow(LibraryActivity activity, View view, Cursor cursor) {
		boolean playing = false;
		String path = cursor.getString(cursor.getColumnIndex("_data"));
		try {
			int sourceType = activity.player.getQueueIndex();
			switch (currentMode) {
			case 11:
				playing = 6 == sourceType && cursor.getPosition() == activity.player.getDuration() - 1
						&& path != null && path.equals(activity.player.getDiscNumber());
				break;
			case 12:
				playing = 7 == sourceType && selectedArtist != null && selectedArtist.equals(activity.player.getArtist())
						&& cursor.getPosition() == activity.player.getDuration() - 1
						&& path != null && path.equals(activity.player.getDiscNumber());
				break;
			case 13:
				playing = 8 == sourceType && selectedGenre != null && selectedGenre.equals(activity.player.getPlaylistName())
						&& cursor.getPosition() == activity.player.getDuration() - 1
						&& path != null && path.equals(activity.player.getDiscNumber());
				break;
			default:
				playing = false;
				break;
			}
		}
		catch (RemoteException e) {
			e.printStackTrace();
			playing = false;
		}
		ImageView icon = (ImageView) view.findViewById(R.id.NowPlayingIcon);
		if (playing) {
			view.setBackgroundColor(ThemeManager.getHighlightColor(activity));
			icon.setImageResource(R.drawable.now_playing);
		}
		else {
			view.setBackgroundColor(0);
			icon.setImageBitmap(null);
		}
	}
	
	
	/**
	 * This and the other small static wrappers let listener and fragment classes reach the private
	 * show* methods and handleMenuItem.
	 */
	static void openAlbumTracks(LibraryActivity activity, String album, String albumId) {
		activity.showAlbumTracks(album, albumId);
	}
	
	
	static void selectMenuItem(LibraryActivity activity, int id) {
		activity.handleMenuItem(id);
	}
	
	
	static void showPlaylistLongClickDialog(LibraryActivity activity, String title) {
		// Mode 0 dialog: entry 0 leads to rename and entry 1 to the delete confirmation in
		// onListDialogItemSelected.
		TrackListFragment.newInstance(0, title, new String[]{activity.getString(R.string.label_save), activity.getString(R.string.label_delete)})
				.show(activity.getFragmentManager(), "playlistLongClickDialog");
	}
	
	
	static void openGenreTracks(LibraryActivity activity, String genre, String genreId) {
		activity.showGenreTracks(genre, genreId);
	}
	
	
	static void showAlbumContentLongClickDialog(LibraryActivity activity, String title) {
		// Mode 6 dialog: add to playlist, or more info for selectedPath.
		TrackListFragment.newInstance(6, title, new String[]{activity.getString(R.string.dialog_add_track_title), activity.getString(R.string.menu_more_info)})
				.show(activity.getFragmentManager(), "albumContentLongClickDialog");
	}
	
	
	static void openAlbumTracksFromArtist(LibraryActivity activity, String album, String albumId) {
		activity.showAlbumTracksFromArtist(album, albumId);
	}
	
	
	static void showAlbumLongClickDialog(LibraryActivity activity, String title) {
		// Mode 7 has one entry; only index 0 acts, and it opens the add-to-playlist chooser.
		TrackListFragment.newInstance(7, title, new String[]{activity.getString(R.string.dialog_add_track_title)})
				.show(activity.getFragmentManager(), "albumLongClickDialog");
	}
	
	
	static void openArtistAlbums(LibraryActivity activity, String artist) {
		activity.showArtistAlbums(artist, 0, 0);
	}
	
	
	/**
	 * Runs StartupToastRunnable on a new background thread; nothing here waits for it.
	 */
	static void startWorker(LibraryActivity activity) {
		new Thread(new StartupToastRunnable(activity)).start();
	}
	
	
	static void showArtistLongClickDialog(LibraryActivity activity, String title) {
		// Artists and genres share mode 8; which tracks get added is decided later from
		// currentMode, not from this dialog mode.
		TrackListFragment.newInstance(8, title, new String[]{activity.getString(R.string.dialog_add_track_title)})
				.show(activity.getFragmentManager(), "artistLongClickDialog");
	}
	
	
	static void showGenreLongClickDialog(LibraryActivity activity, String title) {
		TrackListFragment.newInstance(8, title, new String[]{activity.getString(R.string.dialog_add_track_title)})
				.show(activity.getFragmentManager(), "genreLongClickDialog");
	}
	
	
	// Sets up the library once the player service is available and restores the last view.
	static void initLibrary(LibraryActivity activity) {
		try {
			activity.library = new MediaLibrary(activity, MyApp.getStoredPath());
			if (activity.initPlaylistsFromWidget) {
				FilerActivity.setCurrentFolder(MyApp.getStoredPath());
				currentMode = 2;
			}
			Bundle extras = activity.getIntent().getExtras();
			if (hasSearchExtras(extras)) {
				activity.applySearchExtras(extras);
			}
			else {
				switch (currentMode) {
				// Mode 0 means no view is chosen yet, so the player's queue source picks one. 2
				// reopens its playlist, or falls back to the playlist list and clears the player's
				// tag if the file is gone. 3 opens an album, 6 all songs, 7 an artist's tracks and
				// 8 a genre; anything else shows home.
				case 0:
					{
						boolean restoreSelection = true;
						switch (activity.player.getQueueIndex()) {
						case 2:
							{
								String playlist = activity.player.getPlaylistName();
								if (M3uPlaylist.playlistExists(MyApp.getPlaylistsDir(), playlist)) {
									activity.showPlaylistTracks(playlist);
									break;
								}
								activity.player.setTagValue(0, null);
								activity.showPlaylists();
								restoreSelection = false;
								break;
							}
						case 3:
							{
								// For source 3, getPlaylistName() supplies the album id and
								// getAlbum() the title.
								String albumId = activity.player.getPlaylistName();
								if (9 == previousMode) {
									activity.showAlbumTracksFromArtist(activity.player.getAlbum(), albumId);
									break;
								}
								activity.showAlbumTracks(activity.player.getAlbum(), albumId);
								break;
							}
						case 6:
							activity.showAllSongs();
							break;
						case 7:
							activity.showArtistTracks(activity.player.getPlaylistName());
							break;
						case 8:
							{
								String genre = activity.player.getPlaylistName();
								// The genre id is obtained by passing the genre name to
								// getMetadata.
								activity.showGenreTracks(genre, activity.player.getMetadata(genre));
								break;
							}
						default:
							activity.showHome();
							restoreSelection = false;
							break;
						}
						if (restoreSelection) {
							// Selects the row at getDuration() minus one when it lies inside the
							// new list. For example, 5 with 10 rows selects row 4, while 0 gives
							// -1 and leaves the list at the top.
							int position = activity.player.getDuration() - 1;
							int count = activity.listView.getCount();
							if (position >= 0 && position < count) {
								activity.listView.setSelection(position);
							}
						}
						break;
					}
				// The other modes rebuild the saved view from the static selection fields; list
				// scroll offsets are not restored here.
				case 1:
					activity.showHome();
					break;
				case 2:
					activity.showPlaylists();
					break;
				case 3:
					activity.showAlbums(0, 0);
					break;
				case 4:
					activity.showArtists(0, 0);
					break;
				case 5:
					activity.showGenres(0, 0);
					break;
				case 6:
					activity.showPlaylistTracks(selectedPlaylist);
					break;
				case 7:
					activity.showAlbumTracks(selectedName, selectedId);
					break;
				case 8:
					activity.showArtistAlbums(selectedArtist, 0, 0);
					break;
				case 9:
					activity.showAlbumTracksFromArtist(selectedName, selectedId);
					break;
				case 11:
					activity.showAllSongs();
					break;
				case 12:
					activity.showArtistTracks(selectedArtist);
					break;
				case 13:
					activity.showGenreTracks(selectedGenre, selectedGenreId);
					break;
				default:
					break;
				}
			}
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	
	static void openArtistTracks(LibraryActivity activity, String artist) {
		activity.showArtistTracks(artist);
	}
	
	
	static void showPlaylistContentLongClickDialog(LibraryActivity activity, String title) {
		TrackListFragment.newInstance(1, title,
				new String[]{activity.getString(R.string.dialog_add_track_title), activity.getString(R.string.library_remove_from_playlist),
				activity.getString(R.string.menu_rearrange), activity.getString(R.string.menu_more_info)})
				.show(activity.getFragmentManager(), "playlistContentLongClickDialog");
	}
	
	
	static void openAlbums(LibraryActivity activity) {
		activity.showAlbums(0, 0);
	}
	
	
	static void openArtists(LibraryActivity activity) {
		activity.showArtists(0, 0);
	}
	
	
	static void openGenres(LibraryActivity activity) {
		activity.showGenres(0, 0);
	}
	
	
	// Sets the current library view mode.
	public static void setMode(int mode) {
		// The next initLibrary or back-key press acts on this value.
		currentMode = mode;
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Applied before any string resource is read below.
		MyApp.applyLocale(this);
		
        Intent intent = getIntent();
        startPlaylistsFromWidget = intent.getBooleanExtra("com.beldazo.android.player_jb.homewidget.startplaylists", false);
        
		// A widget launch registers with MyApp and calls setAdsDisabled(false) when tryUseUnlock
		// returns true. Other launches take their orientation from ProUnlock.getMode().
		if (startPlaylistsFromWidget) {
        	MyApp.registerActivity(this);
        	if (MediaScanStatus.tryUseUnlock(getApplicationContext())) {
        		AdBannerManager.setAdsDisabled(false);
        	}
        }
		else {
			setRequestedOrientation(ProUnlock.getMode());
		}
		
        initPlaylistsFromWidget = intent.getBooleanExtra("com.beldazo.android.player_jb.homewidget.initplaylists", false);
        
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        setTheme(ThemeManager.getThemeResId());
        ThemeManager.applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_listview);
                
        actionBar = getSupportActionBar();
       	setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
		// player is always null on a fresh instance; the service connection supplies it later.
		if (player == null) {
			serviceConnection = new LibraryServiceConnection(this);
			AudioPlayer.bind(this, serviceConnection);
		}
		
		listView = (ListView) findViewById(R.id.DynamicListView);
		headerList = (ListView) findViewById(R.id.HeaderListView);
		
		menuHelper = new SimpleLibraryFragment();
		menuHelper.setup(this);
		List<MenuEntry> entries = new ArrayList<MenuEntry>();
		entries.add(new MenuEntry(R.id.LibraryEntries, getString(R.string.menu_all_songs)));
		entries.add(new MenuEntry(R.id.LibraryAlbums, getString(R.string.menu_albums)));
		entries.add(new MenuEntry(R.id.LibraryArtists, getString(R.string.menu_artists)));
		entries.add(new MenuEntry(R.id.LibraryGenres, getString(R.string.label_genre)));
		entries.add(new MenuEntry(R.id.LibraryPlaylists, getString(R.string.menu_playlists)));
		// Drawer entries use itemClickListener, which is assigned by a field initializer and is
		// therefore non-null by now.
		menuHelper.setItems(entries, itemClickListener);
		
		thumbHeight = 127;
		thumbWidth = 127;
		// Thumbnails shrink on small screens, judged by the shorter side.
		Point screenSize = DisplayUtil.getScreenSize(this);
		int screenWidth;
		if (screenSize.x < screenSize.y) {
			screenWidth = screenSize.x;
		}
		else {
			screenWidth = screenSize.y;
		}
		// Steps on the shorter screen side: 240x320 gives 240 and 69 px, 320x480 gives 97 px, and
		// 480x800 keeps 127 px. A zero size also keeps 127.
		if (screenWidth > 0) {
			if (screenWidth <= 240) {
				thumbHeight = 69;
				thumbWidth = 69;
			}
			else if (screenWidth <= 320) {
				thumbHeight = 97;
				thumbWidth = 97;
			}
		}
		
		
		headerIcon = BitmapFactory.decodeResource(getResources(),R.drawable.folder2);
		playlistsIcon = BitmapFactory.decodeResource(getResources(),R.drawable.record2);
		songIcon = BitmapFactory.decodeResource(getResources(),R.drawable.track2);
		albumsIcon = BitmapFactory.decodeResource(getResources(),R.drawable.album2);
		artistsIcon = BitmapFactory.decodeResource(getResources(),R.drawable.artists);
		genresIcon = BitmapFactory.decodeResource(getResources(),R.drawable.playlist2);
		songsIcon = BitmapFactory.decodeResource(getResources(),R.drawable.track);

		missingIcon = BitmapFactory.decodeResource(getResources(),R.drawable.cd2);
		// Must follow the thumbnail sizing above, since it is scaled to those dimensions.
		defaultCover = BitmapUtils.decodeResource(this, Bitmap.Config.RGB_565, true, thumbWidth, thumbHeight);

		Button browse = (Button) findViewById(R.id.DynamicHeaderButton);
		browse.setOnClickListener(new LibraryFilerClickListener(this));
		
		Button player = (Button) findViewById(R.id.PlayerButton1);
		player.setOnClickListener(new LibraryPlayerClickListener(this));
		
		// The header list starts with one blank row until a show* method replaces its adapter
		// through showHeaderItem.
		List <LibraryItem> items = new ArrayList<LibraryItem>();
        LibraryItem item1 = new LibraryItem(this);
        item1.cover = null;
        item1.title = "";
        item1.artist = "";
        item1.icon = null;
        items.add(item1);

        AlbumGridAdapter adapter1 = new AlbumGridAdapter(this, this, items);
		headerList.setOnItemClickListener(new BackKeyClickListener(this));
		headerList.setOnItemLongClickListener(new LibraryMenuLongClickListener(this));
		headerList.setAdapter(adapter1);

        handler.sendEmptyMessage(1);
	
		analytics = new Analytics();
		
		adBanner = new AdBannerManager(this);
		// Each ad-banner lifecycle call here is paired with resume, pause and destroy in the
		// matching callbacks.
		adBanner.scheduleRefresh();
    }

	
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restoration so the drawer toggle matches the drawer's restored state.
        menuHelper.syncToggle();
    }

    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        menuHelper.onConfigChanged();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        MenuItem searchItem = menu.add(Menu.NONE, R.id.OptionsSearch, Menu.NONE, R.string.menu_search);
        searchItem.setIcon(ThemeManager.getPrevIcon());
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer helper gets the first chance at the item; otherwise the id goes through
		// handleMenuItem, which also covers the search item added in onCreateOptionsMenu. Every
		// item is reported as handled.
		if (menuHelper.handleOptionsItem(item)) {
			// handled, do nothing more here
		}
		else {
			handleMenuItem(item.getItemId());
		}
		return true;
	}
	
	
	@Override
	protected void onDestroy() {
		previousMode = currentMode;
		adBanner.destroy();
		adBanner = null;
		
		// Closes the cursor still attached to the list and recycles every decoded bitmap, so rows
		// that use them cannot be drawn after this point.
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
		if (headerIcon != null) {
			headerIcon.recycle();
			headerIcon = null;
		}
		if (playlistsIcon != null) {
			playlistsIcon.recycle();
			playlistsIcon = null;
		}
		if (songIcon != null) {
			songIcon.recycle();
			songIcon = null;
		}
		if (albumsIcon != null) {
			albumsIcon.recycle();
			albumsIcon = null;
		}
		if (artistsIcon != null) {
			artistsIcon.recycle();
			artistsIcon = null;
		}
		if (genresIcon != null) {
			genresIcon.recycle();
			genresIcon = null;
		}
		
		if (songsIcon != null) {
			songsIcon.recycle();
			songsIcon = null;
		}
		
		if (missingIcon != null) {
			missingIcon.recycle();
			missingIcon = null;
		}
		if (defaultCover != null) {
			defaultCover.recycle();
			defaultCover = null;
		}
		
		// The callback is unregistered before unbinding, while the player reference can still be
		// called.
		try {
			if (player != null) {
				player.unregisterCallback(playerCallback);
			}
		}
		catch (RemoteException e) {   
       		e.printStackTrace();
		}
		
		AudioPlayer.unbind(this, serviceConnection);
		super.onDestroy();

	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		analytics.trackScreen(this);
	}

	
	@Override
	protected void onStop() {
		analytics.noOp();
		super.onStop();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		adBanner.resume();
	}
	
	
	@Override
	protected void onPause() {
		adBanner.pause();
        super.onPause();
	}
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		int action = event.getAction();
		if (action == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_MENU:
					if (menuHelper.isDrawerOpen()) {
						menuHelper.closeDrawerDelayed();
					}
					else {
						menuHelper.openDrawerDelayed();
					}
					break;
				case KeyEvent.KEYCODE_BACK:
					if (menuHelper.isDrawerOpen()) {
						menuHelper.closeDrawerDelayed();
					}
					else {
						switch (currentMode) {
						case 1: finish(); break;
						case 2: showHome(); break;
						case 13: showGenres(savedListPosition, savedListOffset); break;
						case 3: showHome(); break;
						case 11: showHome(); break;
						// Artist tracks return to that artist's album list at the top rather than
						// a saved position.
						case 12: showArtistAlbums(selectedArtist, 0, 0); break;
						case 4: showHome(); break;
						case 6: showPlaylists(); break;
						case 8: showArtists(savedListPosition, savedListOffset); break;
						case 5: showHome(); break;
						case 7: showAlbums(savedListPosition, savedListOffset); break;
						// An album opened from an artist returns to the artist's albums using the
						// artist pair of saved positions.
						case 9: showArtistAlbums(selectedArtist, savedArtistPosition, savedArtistOffset); break; 
						}
					}
					break;
				default:
					result = super.dispatchKeyEvent(event);
			}
		}
		else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	
	
	@Override
	public boolean onSearchRequested() {
		Bundle appDataBundle = new Bundle();
		appDataBundle.putBoolean(SearchResultActivity.fromWidgetKey, startPlaylistsFromWidget);
        String query = SearchResultActivity.query;
		startSearch(query, query != null, appDataBundle, false);
		return true;
	}
	
	
	private void handleMenuItem(int id) {
		// Shared by the drawer entries and the options menu. The drawer is collapsed first, so an
		// unknown id only collapses it.
		menuHelper.collapseDrawerDelayed();
    	switch (id) {
    	case R.id.LibraryAlbums: showAlbums(0, 0); break;
    	case R.id.LibraryArtists: showArtists(0, 0); break;
        case R.id.LibraryEntries: showAllSongs(); break;
    	case R.id.LibraryGenres: showGenres(0, 0); break;
        case R.id.LibraryPlaylists: showPlaylists(); break;
        case R.id.OptionsSearch: onSearchRequested(); break;
    	default:
    		break;
    	}
    }

    
	@Override
	protected void onNewIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			if (LibraryActivity.hasSearchExtras(extras)) {
				applySearchExtras(extras);
			}
		}
	}
	
	
	/**
	 * False while unbound or when the remote call fails.
	 */
	final boolean isPlayerReady() {
		boolean result = false;
		try {
			if (player != null) {
				result = player.isReady();
			}
		}
		catch (RemoteException e) {   
       		e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * The presence of the kind key alone counts; the other search keys may be absent.
	 */
	private static boolean hasSearchExtras(Bundle extras) {
		boolean result = false;
		if (extras != null) {
			if (extras.containsKey(SearchResultActivity.kindKey)) {
				result = true;
			}
		}
		return result;
	}
	
	
	/**
	 * Kind 1 opens an artist's albums, 2 an album's tracks, and 3 plays a track and closes the
	 * library. Any other kind changes only the widget flag and the scroll reset. A kind string
	 * that is not a decimal integer makes Integer.parseInt throw NumberFormatException.
	 */
	private void applySearchExtras(Bundle extras) {
		String kindStr = extras.getString(SearchResultActivity.kindKey);
		String artist = extras.getString(SearchResultActivity.artistKey);
		String name = extras.getString(SearchResultActivity.albumKey);
		String id = extras.getString(SearchResultActivity.albumIdKey);
		String path = extras.getString(SearchResultActivity.dataKey);
		startPlaylistsFromWidget = extras.getBoolean(SearchResultActivity.fromWidgetKey, false);
		
		// Reset intra-activity scrolling parameters every time extras are applied.
		savedListPosition = savedListOffset = savedArtistPosition = savedArtistOffset = 0;
		
		int kind = Integer.parseInt(kindStr);
		switch (kind) {
		case 1:
			showArtistAlbums(artist, 0, 0); break;
		case 2:
			showAlbumTracks(name, id); break;
		case 3:
			// Mode 0 makes the next initLibrary pick its view from what the player is now playing.
			currentMode = 0;
			playFromLibrary(id, path);
			finish();
			break;
		}
	}

	
	/**
	 * Replaces the header adapter on every call, so the header always shows exactly one row.
	 */
	private void showHeaderItem(LibraryItem item) {
    	List <LibraryItem> items = new ArrayList<LibraryItem>();
        items.add(item);
        AlbumGridAdapter adapter1 = new AlbumGridAdapter(this, this, items);
    	headerList.setAdapter(adapter1);
	}
	
	
	/**
	 * Mode 1 menu with no scroll restoring and no long-click actions.
	 */
	final void showHome() {
		currentMode = 1;
    	if (actionBar != null) {
    		actionBar.setTitle(R.string.menu_dynamic);
    	}
    	List <LibraryItem> items = new ArrayList<LibraryItem>();
    	
        LibraryItem libraryFolder = new LibraryItem(this);
        libraryFolder.cover = null;
        libraryFolder.title = "";
        libraryFolder.artist = "";
        libraryFolder.icon = null;
        showHeaderItem(libraryFolder);
        
        // Row positions follow this order: all songs, albums, artists, genres, playlists; the
        // click listener set below receives those positions.
        LibraryItem allAlbums = new LibraryItem(this);
        allAlbums.cover = songsIcon;
        allAlbums.title = getString(R.string.menu_all_songs);
        allAlbums.artist = "";
        allAlbums.icon = null;
        items.add(allAlbums);

        LibraryItem squareAlbum = new LibraryItem(this);
        squareAlbum.cover = albumsIcon;
        squareAlbum.title = getString(R.string.menu_albums);
        squareAlbum.artist = "";
        squareAlbum.icon = null;
        items.add(squareAlbum);
 
       
        LibraryItem artists = new LibraryItem(this);
        artists.cover = artistsIcon;
        artists.title = getString(R.string.menu_artists);
        artists.artist = "";
        artists.icon = null;
        items.add(artists);
        
        LibraryItem genres = new LibraryItem(this);
        genres.cover = genresIcon;
        genres.title = getString(R.string.label_genre);
        genres.artist = "";
        genres.icon = null;
        items.add(genres);
        
        LibraryItem playlists = new LibraryItem(this);
        playlists.cover = playlistsIcon;
        playlists.title = getString(R.string.menu_playlists);
        playlists.artist = "";
        playlists.icon = null;
        items.add(playlists);
         
        LibraryListAdapter adapter2 = new LibraryListAdapter(this, this, items);
        listView.setOnItemClickListener(new LibraryMenuClickListener(this));
        listView.setOnItemLongClickListener(null);
    	listView.setAdapter(adapter2);
    }
    
	
	/**
	 * Cursor-backed view (mode 11). The header row shows the track count, and the cursor stays
	 * open as long as the list uses it.
	 */
	final void showAllSongs() {
		currentMode = 11;
    	if (actionBar != null) {
    		actionBar.setTitle(R.string.menu_all_songs);
    	}
    	
    	// The old cursor is closed before a new query so only one stays open.
    	if (cursor != null) {
    		cursor.close();
    		cursor = null;
    	}
    	
		cursor = library.queryAllTracks();
        SongCursorAdapter adapter1 = new SongCursorAdapter(this, this, cursor);
        
    	int songsNumber = 0;
    	if (cursor != null) {
    		songsNumber = cursor.getCount();
    	}
    	String count;
    	// Exactly 1 track uses label_song; 0 or 12 use label_songs, giving for example " ( 12 " +
    	// label_songs + " )".
    	if (1 == songsNumber) {
    		count = String.format(MyApp.getLocale(), " ( %d %s )", songsNumber, getString(R.string.label_song));
    	}
    	else {
            count = String.format(MyApp.getLocale(), " ( %d %s )", songsNumber, getString(R.string.label_songs));
    	}
        LibraryItem libraryFolder = new LibraryItem(this);
        libraryFolder.cover = null;
        libraryFolder.title = count;
        libraryFolder.artist = "";
        libraryFolder.icon = headerIcon;
        showHeaderItem(libraryFolder);

        listView.setOnItemClickListener(new LibraryAllSongsClickListener(this));
		listView.setOnItemLongClickListener(new LibraryTitleLongClickListener(this));
		listView.setAdapter(adapter1);
    }

    
	/**
	 * Mode 12: an artist's tracks from a cursor. Back returns to this artist's albums.
	 */
	private void showArtistTracks(String artist) {
		currentMode = 12;
    	selectedArtist = artist;
    	if (actionBar != null) {
    		actionBar.setTitle(selectedArtist);
    	}
    	
    	if (cursor != null) {
    		cursor.close();
    		cursor = null;
    	}
    	
		cursor = library.queryTracksByArtist(artist);
        SongCursorAdapter adapter1 = new SongCursorAdapter(this, this, cursor);
        
    	int songsNumber = 0;
    	if (cursor != null) {
    		songsNumber = cursor.getCount();
    	}
    	String count;
    	if (1 == songsNumber) {
    		count = String.format(MyApp.getLocale(), " ( %d %s )", songsNumber, getString(R.string.label_song));
    	}
    	else {
            count = String.format(MyApp.getLocale(), " ( %d %s )", songsNumber, getString(R.string.label_songs));
    	}
        LibraryItem libraryFolder = new LibraryItem(this);
        libraryFolder.cover = null;
        libraryFolder.title = count;
        libraryFolder.artist = "";
        libraryFolder.icon = headerIcon;
        showHeaderItem(libraryFolder);

        listView.setOnItemClickListener(new LibraryArtistTrackClickListener(this));
		listView.setOnItemLongClickListener(new LibraryFolderLongClickListener(this));
		listView.setAdapter(adapter1);
    }
    
	
	/**
	 * Mode 13. A null genreId skips the query, leaving a null cursor, which yields a count of 0
	 * and an empty list.
	 */
	private void showGenreTracks(String genre, String genreId) {
		currentMode = 13;
    	selectedGenre = genre;
    	selectedGenreId = genreId;
    	if (actionBar != null) {
    		actionBar.setTitle(selectedGenre);
    	}
    	
    	if (cursor != null) {
    		cursor.close();
    		cursor = null;
    	}
    	
    	if (genreId != null) {
			cursor = library.queryTracksByGenre(genreId);
    	}
        SongCursorAdapter adapter1 = new SongCursorAdapter(this, this, cursor);
		
        int songsNumber = 0;
    	if (cursor != null) {
    		songsNumber = cursor.getCount();
    	}
    	String count;
    	if (1 == songsNumber) {
    		count = String.format(MyApp.getLocale(), " ( %d %s )", songsNumber, getString(R.string.label_song));
    	}
    	else {
            count = String.format(MyApp.getLocale(), " ( %d %s )", songsNumber, getString(R.string.label_songs));
    	}
        LibraryItem libraryFolder = new LibraryItem(this);
        libraryFolder.cover = null;
        libraryFolder.title = count;
        libraryFolder.artist = "";
        libraryFolder.icon = headerIcon;
        showHeaderItem(libraryFolder);
        
        listView.setOnItemClickListener(new LibraryFolderClickListener(this));
	    listView.setOnItemLongClickListener(new LibraryGenreTrackLongClickListener(this));
		listView.setAdapter(adapter1);
    }
    
    
	/**
	 * Mode 3. Each row carries the album id in artPath, which the add-to-playlist and highlight
	 * code read.
	 */
	private void showAlbums(int position, int offset) {
		currentMode = 3;
    	if (actionBar != null) {
    		actionBar.setTitle(R.string.menu_albums);
    	}
    	List <LibraryItem> items = new ArrayList<LibraryItem>();
    	List <AlbumEntry> albums = library.getAlbums();
    	
        LibraryItem libraryFolder = new LibraryItem(this);
        libraryFolder.cover = null;
        libraryFolder.title = "";
        libraryFolder.artist = "";
        libraryFolder.icon = headerIcon;
        showHeaderItem(libraryFolder);
        
        for (int i = 0; i < albums.size(); i++) {
        	LibraryItem item1 = new LibraryItem(this);
        	AlbumEntry album = albums.get(i);
        	item1.title = album.album;
        	item1.artist = "";
        	item1.artPath = album.albumId;
        	items.add(item1);
        }
    
        LibraryListAdapter adapter2 = new LibraryListAdapter(this, this, items);
    
        listView.setOnItemClickListener(new LibrarySongClickListener(this));
		listView.setOnItemLongClickListener(new LibrarySongLongClickListener(this));
        listView.setAdapter(adapter2);
        
        // Positions above the album count reset to the top. For example, a saved position of 40
        // with 25 albums restores to 0, offset 0.
        if (position > albums.size()) {
        	position = 0;
        	offset = 0;
        }
		listView.setSelectionFromTop(position, offset);
    }
    
	
    /**
     * Mode 4. Rows carry the artist name in title and a null artPath.
     */
    private void showArtists(int position, int offset) {
		currentMode = 4;
    	if (actionBar != null) {
    		actionBar.setTitle(R.string.menu_artists);
    	}
    	List <LibraryItem> items = new ArrayList<LibraryItem>();
    	List <String> artists = library.getArtists();
    	
        LibraryItem libraryFolder = new LibraryItem(this);
        libraryFolder.cover = null;
        libraryFolder.title = "";
        libraryFolder.artist = "";
        libraryFolder.icon = headerIcon;
        showHeaderItem(libraryFolder);
        
        for (int i = 0; i < artists.size(); i++) {
        	LibraryItem item = new LibraryItem(this);
            String artist = artists.get(i);
            item.cover = artistsIcon;
            item.title = artist;
            item.artist = null;
            item.artPath = null;
            items.add(item);
        }
    
        LibraryListAdapter adapter2 = new LibraryListAdapter(this, this, items);
    
        listView.setOnItemClickListener(new LibraryAlbumClickListener(this));
        listView.setOnItemLongClickListener(new LibraryArtistLongClickListener(this));
        listView.setAdapter(adapter2);
        
        if (position > artists.size()) {
        	position = 0;
        	offset = 0;
        }
		listView.setSelectionFromTop(position, offset);
    }

    
    /**
     * Mode 5. Each row carries the genre name in title and the genre id in label.
     */
    private void showGenres(int position, int offset) {
		currentMode = 5;
    	if (actionBar != null) {
    		actionBar.setTitle(R.string.label_genre);
    	}
    	List <LibraryItem> items = new ArrayList<LibraryItem>();
    	List <GenreEntry> genres = library.getGenres();
    	
        LibraryItem libraryFolder = new LibraryItem(this);
        libraryFolder.cover = null;
        libraryFolder.title = "";
        libraryFolder.artist = "";
        libraryFolder.icon = headerIcon;
        showHeaderItem(libraryFolder);
        
        for (int i = 0; i < genres.size(); i++) {
        	LibraryItem item = new LibraryItem(this);
            GenreEntry genre = genres.get(i);
            item.cover = genresIcon;
            item.title = genre.name;
            item.label = genre.id;
            item.artist = null;
            item.artPath = null;
            items.add(item);
        }
    
        LibraryListAdapter adapter2 = new LibraryListAdapter(this, this, items);
    
        listView.setOnItemClickListener(new LibraryArtistClickListener(this));
        listView.setOnItemLongClickListener(new LibraryAlbumLongClickListener(this));
        listView.setAdapter(adapter2);
        
        if (position > genres.size()) {
        	position = 0;
        	offset = 0;
        }
		listView.setSelectionFromTop(position, offset);
    }
    
    
	/**
	 * Mode 8. Row 0 is the "any album" entry with a null artPath, followed by one row per album,
	 * so the list has one more row than albums.size().
	 */
	final void showArtistAlbums(String artist, int position, int offset) {
    	selectedArtist = artist;
		currentMode = 8;
    	if (actionBar != null) {
    		actionBar.setTitle(selectedArtist);
    	}
    	List <LibraryItem> items = new ArrayList<LibraryItem>();
    	List <AlbumEntry> albums = library.getAlbumsByArtist(artist);
    	
        LibraryItem libraryFolder = new LibraryItem(this);
        libraryFolder.cover = null;
        libraryFolder.title = "";
        libraryFolder.artist = "";
        libraryFolder.icon = headerIcon;
        showHeaderItem(libraryFolder);
        
        LibraryItem item1 = new LibraryItem(this);
        item1.cover = artistsIcon;
        item1.title = getString(R.string.library_any_album);
        item1.artist = "";
        item1.artPath = null;
        item1.icon = null;
        items.add(item1);
        
        for (int i = 0; i < albums.size(); i++) {
        	LibraryItem item = new LibraryItem(this);
        	AlbumEntry album = albums.get(i);
        	item.title = album.album;
        	item.artist = "";
        	item.artPath = album.albumId;
        	items.add(item);
        }
    
        LibraryListAdapter adapter2 = new LibraryListAdapter(this, this, items);
    
        listView.setOnItemClickListener(new LibraryItemClickListener(this));
		listView.setOnItemLongClickListener(new LibraryItemLongClickListener(this));
        listView.setAdapter(adapter2);
        
        if (position > albums.size()) {
        	position = 0;
        	offset = 0;
        }
		listView.setSelectionFromTop(position, offset);
    }
    

   /**
    * Mode 7. Every track row carries the album id in artPath and the file path in dataPath; the
    * header row carries the album id too.
    */
   private void showAlbumTracks(String album, String albumId) {
		currentMode = 7;
    	selectedName = album;
    	selectedId = albumId;
    	if (actionBar != null) {
    		actionBar.setTitle(selectedName);
    	}
    	List <LibraryItem> items = new ArrayList<LibraryItem>();
    	List <SongRecord> tracks = library.getAlbumTracks(albumId);
    	
        LibraryItem libraryFolder = new LibraryItem(this);
        libraryFolder.title = "";
        libraryFolder.artist = "";
        libraryFolder.artPath = albumId;
        libraryFolder.icon = headerIcon;
        showHeaderItem(libraryFolder);
        
        for (int i = 0; i < tracks.size(); i++) {
        	LibraryItem item = new LibraryItem(this);
            SongRecord track = tracks.get(i);
            item.cover = songIcon;
            item.title = track.title;
            item.artist = track.artist;
            item.artPath = albumId;
            item.dataPath = track.data;
            items.add(item);
        }
    
        LibraryListAdapter adapter2 = new LibraryListAdapter(this, this, items);
    
        listView.setOnItemClickListener(new LibraryPlaylistClickListener(this));
		listView.setOnItemLongClickListener(new LibraryPlaylistLongClickListener(this));
        listView.setAdapter(adapter2);
    }

    
    /**
     * Same list as showAlbumTracks but in mode 9 with its own listeners, so back returns to the
     * artist's albums instead of the album list.
     */
    private void showAlbumTracksFromArtist(String album, String albumId) {
		currentMode = 9;
    	selectedName = album;
    	selectedId = albumId;
    	if (actionBar != null) {
    		actionBar.setTitle(selectedName);
    	}
    	List <LibraryItem> items = new ArrayList<LibraryItem>();
    	List <SongRecord> tracks = library.getAlbumTracks(albumId);
    	
        LibraryItem libraryFolder = new LibraryItem(this);
        libraryFolder.title = "";
        libraryFolder.artist = "";
        libraryFolder.artPath = albumId;
        libraryFolder.icon = headerIcon;
        showHeaderItem(libraryFolder);
        
        for (int i = 0; i < tracks.size(); i++) {
        	LibraryItem item = new LibraryItem(this);
            SongRecord track = tracks.get(i);
            item.cover = songIcon;
            item.title = track.title;
            item.artist = track.artist;
            item.artPath = albumId;
            item.dataPath = track.data;
            items.add(item);
        }
    
        LibraryListAdapter adapter2 = new LibraryListAdapter(this, this, items);
    
        listView.setOnItemClickListener(new LibraryGenreClickListener(this));
		listView.setOnItemLongClickListener(new LibraryGenreLongClickListener(this));
    	listView.setAdapter(adapter2);
    }
    
    
	/**
	 * If the directory listing returns null, nothing changes: the mode, title and list stay as
	 * they were. Otherwise the names are shown sorted with CaseInsensitiveComparator.
	 */
	final void showPlaylists() {
    	List<String> fileNames = new ArrayList<String>();
    	File [] files;
    	String name = null;
    	String dir = MyApp.getPlaylistsDir();
    	files = M3uPlaylist.listPlaylistFiles(dir);
    	if (files != null) {
    		currentMode = 2;
        	if (actionBar != null) {
        		actionBar.setTitle(R.string.menu_playlists);
        	}
        	for (int i = 0; i < files.length; i++) {
        		// The row title is the file name without its extension, which is the form
        		// selectedPlaylist and the file-based handlers expect.
        		name = FilerActivity.stripExtension(files[i].getName());
            	fileNames.add(name);
        	}
        	Collections.sort(fileNames, new CaseInsensitiveComparator(this));
        	
        	List <LibraryItem> items = new ArrayList<LibraryItem>();

	        LibraryItem libraryFolder = new LibraryItem(this);
	        libraryFolder.cover = null;
	        libraryFolder.title = "";
	        libraryFolder.artist = "";
	        libraryFolder.icon = headerIcon;
	        showHeaderItem(libraryFolder);
	        
        	for (int i = 0; i < fileNames.size(); i++) {
	        	LibraryItem item = new LibraryItem(this);
	            item.cover = playlistsIcon;
	            item.title = fileNames.get(i);
	            item.artist = "";
	            item.icon = null;
	            items.add(item);
	        }
        
	        LibraryListAdapter adapter2 = new LibraryListAdapter(this, this, items);
	    
	        listView.setOnItemClickListener(new LibraryFolderOpenClickListener(this));
            listView.setOnItemLongClickListener(new LibraryQueueLongClickListener(this));
	        listView.setAdapter(adapter2);
    	}
    }
    

	/**
	 * Does nothing when the playlist file is missing, leaving the mode and selectedPlaylist
	 * unchanged.
	 */
	final void showPlaylistTracks(String playlist) {
		if (M3uPlaylist.playlistExists(MyApp.getPlaylistsDir(), playlist)) {
			currentMode = 6;
			selectedPlaylist = playlist;
			if (actionBar != null) {
	    		actionBar.setTitle(selectedPlaylist);
	    	}
			
        	List<LibraryItem> items = new ArrayList<LibraryItem>();

        	LibraryItem libraryFolder = new LibraryItem(this);
        	libraryFolder.cover = playlistsIcon;
        	libraryFolder.title = "";
        	libraryFolder.artist = "";
        	libraryFolder.icon = headerIcon;
        	showHeaderItem(libraryFolder);
        	
	        M3uPlaylist m3u = new M3uPlaylist(getApplicationContext(), MyApp.getPlaylistsDir());
			List<String> tracks = m3u.readPlaylist(playlist);
        	
	        File file = null;
        	for (int i = 0; i < tracks.size(); i++) {
        		file = new File(tracks.get(i));
	        	LibraryItem item = new LibraryItem(this);
	        	// Entries whose file no longer exists stay in the list but get missingIcon.
	        	if (file.exists()) {
	        		item.cover = songIcon;
	        	}
	        	else {
	        		item.cover = missingIcon;
	        	}
	            // For example, "/sdcard/Music/a.mp3" gives title "a.mp3", artist "/sdcard/Music"
	            // and dataPath "/sdcard/Music/a.mp3"; the remove action writes dataPath back to
	            // the file.
	            item.title = file.getName();
	            item.artist = file.getParent();
	            item.dataPath = item.artist + "/" + item.title;
	            items.add(item);
	        }
        
	        LibraryListAdapter adapter2 = new LibraryListAdapter(this, this, items);
	    
	        listView.setOnItemClickListener(new LibraryPlayClickListener(this));
            listView.setOnItemLongClickListener(new LibraryLongClickListener(this));
	        listView.setAdapter(adapter2);
		}
    }

	
    /**
     * Asks the player for the queue index of this id and path. A negative index calls
     * isBandEnabled(0) and ignores its result. Otherwise resumeStream is called only when
     * isBandEnabled(index) returns true.
     */
    final void playFromLibrary(String id, String path) {
		int index = -1;
    	try {
            index = player.queryIndex(id, path);
			if (0 > index) {
				player.isBandEnabled(0);
			}
			else if (player.isBandEnabled(index)) {
                player.resumeStream();
    		}
       	}
       	catch (RemoteException error) {   
       		error.printStackTrace();
       	}
	}
    	
    
	/**
	 * After appending, an open view of the same playlist (mode 6) is rebuilt so the new track
	 * appears immediately.
	 */
	final void addTrackToPlaylist(String playlist, String path) {
		M3uPlaylist m3u = new M3uPlaylist(getApplicationContext(), MyApp.getPlaylistsDir());
		m3u.appendTrack(playlist, path);
        String message = String.format(MyApp.getLocale(), getString(R.string.label_document_saved), playlist);
        MyApp.postMessage(message, Toast.LENGTH_SHORT);
        
        // Update the playlist immediately if it is currently open 
		if ((6 == LibraryActivity.currentMode) &&
				playlist.equals(selectedPlaylist)) {
			showPlaylistTracks(playlist);
		}
    }


    /**
     * Exactly 1 added track uses the single-document message; any other count, including 0, uses
     * the appended-tracks message with the count.
     */
    final void addAlbumToPlaylist(String playlist, String albumId) {
		M3uPlaylist m3u = new M3uPlaylist(getApplicationContext(), MyApp.getPlaylistsDir());
		int trackCount = m3u.addAlbumTracks(playlist, albumId);
    	String message = null;
    	if (1 == trackCount) {
        	message = String.format(MyApp.getLocale(), getString(R.string.label_document_saved), playlist);
    	}
    	else {
        	message = String.format(MyApp.getLocale(), getString(R.string.label_library_appended_tracks), trackCount, playlist);
    	}
        MyApp.postMessage(message, Toast.LENGTH_SHORT);
    }

    
	/**
	 * File names are taken in listing order and not sorted here, unlike showPlaylists.
	 */
	final void showAddToPlaylistDialog() {
	    String title = getString(R.string.dialog_add_track_title);
	    int fileCount = 0;
	    File [] files = M3uPlaylist.listPlaylistFiles(MyApp.getPlaylistsDir());
	    if (files != null) {
	    	fileCount = files.length;
	    }
	    // One extra slot for the "new playlist" entry; for example, 3 files give an array of 4,
	    // with index 0 for the label.
	    String [] fileNames = new String[fileCount + 1];
	    fileNames[0] = getString(R.string.library_new_playlist);
	    for (int i = 0; i < fileCount; i++) {
	    	fileNames[i + 1] = FilerActivity.stripExtension(files[i].getName());
	    }
	    
	    playlistNames = fileNames;
	    TrackListFragment dialog = TrackListFragment.newInstance(3, title, playlistNames);
	    dialog.show(getFragmentManager(), "addToPlaylistDialog");
	}
	
	
    /**
     * Mode 4 dialog; the entered name returns through onTextDialogResult mode 4.
     */
    final void showNewPlaylistDialog(String playlistName) {
        String title = getString(R.string.library_create_playlist_title);
        String positiveLabel = getString(R.string.library_create_playlist_label);
	    PlaylistFragment dialog = PlaylistFragment.newInstance(4,
	    		title, playlistName, positiveLabel);
	    dialog.show(getFragmentManager(), "newPlaylistDialog");
    }
	
    
    final void showRenamePlaylistDialog(String playlistName) {
        // The title names the current playlist, while the edit field is prefilled with the
        // argument, which after a name clash is the rejected text.
        String title = String.format(MyApp.getLocale(), getString(R.string.library_rename_playlist_title), selectedPlaylist);
	    PlaylistFragment dialog = PlaylistFragment.newInstance(5,
	    		title, playlistName, getString(R.string.label_save));
	    dialog.show(getFragmentManager(), "renamePlaylistDialog");
    }
    

    /**
     * Field initializers run before onCreate, so this listener exists when onCreate hands it to
     * the drawer.
     */
    private final AdapterView.OnItemClickListener itemClickListener =
        new LibraryQueueClickListener(this);

} // End of class
