/*
 * Screen that shows the metadata of the song at the player's current queue slot and lets the user
 * rate it, search for it on the web, or add it to a playlist. It binds to the audio player
 * service, opens a readable history database for song queries and a writable one for ratings, and
 * attaches listener and handler objects to its buttons, dialogs and service events. showSongInfo
 * is the central display step: it fills every label from the media library and records the shown
 * path in the static currentPath, which the playlist helpers read later. Database handles and the
 * service binding live from onCreate until onDestroy.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldazo.android.player_jb.FilerActivity;
import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.ReceiverCallback;
import com.beldazo.android.player_jb.media.HistoryDbHelper;
import com.beldazo.android.player_jb.media.M3uPlaylist;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.media.RatingStore;
import com.beldazo.android.player_jb.media.SongInfo;
import com.beldazo.android.player_jb.media.SongQueryStore;
import com.beldazo.android.player_jb.media.WritableDbHelper;
import com.beldazo.android.player_jb.lib.ItemClickListener;
import com.beldazo.android.player_jb.lib.ListPopupMenu;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.GenreMap;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.util.TimeFormatUtil;

import java.io.File;
import java.util.Locale;

public class SongInfoBrowserActivity extends Activity {
	
	/**
	 * Static, so it is shared by every instance; onNewPlaylistResult and onPlaylistChosen append
	 * this path to a playlist, and it is null or empty when no song is shown.
	 */
	static String currentPath = null;

	// service-related
	IAudioPlayer audioPlayer = null;
	/**
	 * Kept so onDestroy can unbind with the same connection object that was used to bind.
	 */
	private InfoServiceConnection playerConnection = null;

	// database related
	private SQLiteDatabase readableDb = null;
	/**
	 * Set only when the readable database opens; otherwise it stays null.
	 */
	SongQueryStore songQueries = null;
	private SQLiteDatabase writableDb = null;
	/**
	 * Set only when the writable database opens; showSongInfo reads ratings from it for every
	 * non-empty path.
	 */
	RatingStore ratingStore = null;
	
	// UI elements
	ScrollView scrollView = null;
	private TextView trackCountView = null;
	private TextView titleView = null;
	private TextView albumView = null;
	private TextView artistView = null;
	private TextView genreView = null;
	private TextView bitrateView = null;
	private TextView sampleRateView = null;
	private TextView trackNumberView = null;
	TextView extraView = null;
	private TextView pathView = null;
	private TextView durationView = null;
	private TextView sizeView = null;
	TextView hintView = null;
	
	private RatingBar ratingBar = null;
	
	private Button searchButton = null;
	private Button addToPlaylistButton = null;
	Button ratingActionButton = null;
	private Button closeButton = null;
	
	ListPopupMenu dialog = null;

	/**
	 * Queue index of the shown song, taken from the player in reloadSongInfo; queueSize is the
	 * bound it is checked against.
	 */
	int currentIndex = 0;
	int queueSize = 0;
	private String positionLabel = "";
	String title = "";
	String album = "";
	String artist = "";
	private String genre = "";
	private String bitrate = "";
	private String sampleRate = "";
	private String trackNumber = "";
	private String lyrics = "";
	private String durationText = "";
	private String sizeText = "";

	// selection
	int[] selectedIds = null;

	/**
	 * Rebuilt on each reloadSongInfo call and read by showSongInfo, so a reload must run before
	 * the first display.
	 */
	MediaLibrary songInfoStore = null;

	// cache
	GenreMap genreMap = null;

	// playlists
	String[] playlistNames = null;

	// analytics
	private Analytics sessionTracker = null;
	
	// ----------------------------------------------------------------------
	// Helpers for the listeners and handlers
	
	/**
	 * Format a duration for display
	 */
	static String formatDuration(long duration) {
		// Passes the duration as both arguments, the same call showSongInfo makes.
		return TimeFormatUtil.formatDuration(duration, duration);
	}
	
	/**
	 * Play a track of the queue from a given position
	 */
	static void playTrackAt(SongInfoBrowserActivity activity, int index, int position) {
		// Up to three stages run on the player: when isOpen reports true it calls startPlayer and
		// rewinds to 0 ms; when isBandEnabled(index) reports true it seeks to position and resumes
		// the stream; seekToMs(1000) runs whenever no exception occurred earlier. A
		// RemoteException skips the remaining calls and is only logged, and audioPlayer is used
		// without a null check, so the service must be connected.
		try {
			if (activity.audioPlayer.isOpen()) {
				activity.audioPlayer.startPlayer();
				activity.audioPlayer.seekToMs(0L);
			}
			if (activity.audioPlayer.isBandEnabled(index)) {
				activity.audioPlayer.seekTo(position);
				activity.audioPlayer.resumeStream();
			}
			activity.audioPlayer.seekToMs(1000L);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handle the result of the new playlist dialog
	 */
	static void onNewPlaylistResult(SongInfoBrowserActivity activity, int result, String name) {
		// Only result 1 acts; any other result closes the dialog without adding anything.
		if (1 == result) {
			// An empty name reopens the dialog with an empty field instead of creating a nameless
			// playlist.
			if (name.isEmpty()) {
				activity.showNewPlaylistDialog("");
			} else {
				// currentPath is read when the result arrives, so the song shown at that moment is
				// the one added.
				activity.addSongToPlaylist(name, currentPath);
			}
		}
	}
	
	static void displaySongInfo(SongInfoBrowserActivity activity, String path) {
		activity.showSongInfo(path);
	}
	
	/**
	 * Play a track of the queue from its start
	 */
	static void startTrack(SongInfoBrowserActivity activity, int index) {
		// Same first two stages as playTrackAt, but with no seek to a position and no final
		// seekToMs.
		try {
			if (activity.audioPlayer.isOpen()) {
				activity.audioPlayer.startPlayer();
				activity.audioPlayer.seekToMs(0L);
			}
			if (activity.audioPlayer.isBandEnabled(index)) {
				activity.audioPlayer.resumeStream();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handle the choice in the playlist dialog; the first entry creates a new playlist
	 */
	static void onPlaylistChosen(SongInfoBrowserActivity activity, int which, int position) {
		// Only which 0 is handled; position 0 is the new-playlist entry that showPlaylistChooser
		// puts first, and the name dialog opens prefilled with a free name from M3uPlaylist.
		if (which == 0) {
			if (position == 0) {
				activity.showNewPlaylistDialog(new M3uPlaylist(activity.getApplicationContext(), MyApp.getPlaylistsDir()).nextFreeName());
			} else {
				// Any other position indexes playlistNames, so showPlaylistChooser must have built
				// it first; position 2 picks the second playlist file.
				activity.addSongToPlaylist(activity.playlistNames[position], currentPath);
			}
		}
	}
	
	/**
	 * Reload the library and show the current song of the queue
	 */
	static void reloadSongInfo(SongInfoBrowserActivity activity) {
		try {
			// A new MediaLibrary is created on each call, so lookups use the stored path as it is
			// now.
			activity.songInfoStore = new MediaLibrary(activity.getApplicationContext(), MyApp.getStoredPath());
			// The index comes from getBufferMultiplier and the queue size from getPosition; a path
			// is fetched with getEffectName only when 0 <= index < size, so index 3 with size 3
			// passes null and shows the empty state.
			activity.currentIndex = activity.audioPlayer.getBufferMultiplier();
			activity.queueSize = activity.audioPlayer.getPosition();
			activity.showSongInfo(activity.currentIndex >= 0 && activity.currentIndex < activity.queueSize ? activity.audioPlayer.getEffectName(activity.currentIndex) : null);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Show the dialog to pick a playlist
	 */
	static void showPlaylistChooser(SongInfoBrowserActivity activity) {
		int i = 0;
		String dialogTitle = activity.getString(R.string.dialog_add_to_playlist);
		File[] files = M3uPlaylist.listPlaylistFiles(MyApp.getPlaylistsDir());
		int length;
		if (files != null) {
			length = files.length;
		} else {
			length = 0;
		}
		// One extra slot holds the new-playlist item: three playlist files give four entries, and
		// a null listing gives only that item.
		String[] names = new String[length + 1];
		names[0] = activity.getString(R.string.new_playlist_item);
		for (; i < length; i++) {
			names[i + 1] = FilerActivity.stripExtension(files[i].getName());
		}
		// Stored before the dialog is shown, so onPlaylistChosen resolves positions against
		// exactly the names displayed.
		activity.playlistNames = names;
		InfoPickerDialogFragment.newInstance(dialogTitle, activity.playlistNames).show(activity.getFragmentManager(), "addToPlaylistDialog");
	}
	
	/**
	 * Search for the current song
	 */
	static void searchSong(SongInfoBrowserActivity activity) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MEDIA_SEARCH");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String songTitle = activity.title;
		String query;
		// An artist of "<unknown>" counts as missing: the query is then the title alone, otherwise
		// artist and title joined by a space; the album extra is likewise added only when known.
		if ("<unknown>".equals(activity.artist)) {
			query = activity.title;
		} else {
			query = activity.artist + " " + activity.title;
			intent.putExtra("android.intent.extra.artist", activity.artist);
		}
		if (!"<unknown>".equals(activity.album)) {
			intent.putExtra("android.intent.extra.album", activity.album);
		}
		intent.putExtra("android.intent.extra.focus", "audio/*");
		String chooserTitle = activity.getString(R.string.search_song_chooser, songTitle);
		intent.putExtra("query", query);
		// From API 21 the intent is replaced by a view intent on a web search URL for the encoded
		// query, so the artist, album and focus extras take effect only on older versions.
		if (Build.VERSION.SDK_INT >= 21) {
			Uri uri = Uri.parse("https://www.google.com/search?q=" + Uri.encode(query));
			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		activity.startActivity(Intent.createChooser(intent, chooserTitle));
	}
	
	/**
	 * Recreate the UI
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// apply preferences
		MyApp.applyLocale((Context)this);
		// Locale and theme are applied before super.onCreate so they hold for the views inflated
		// below.
		setTheme(ThemeManager.getThemeResId());
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_browser);
		
		// volume keys control the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// bind to service
		if (audioPlayer == null) {
			// audioPlayer is null on every new instance, so this binds each time; the connection
			// object is kept for onDestroy.
			playerConnection = new InfoServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}
		// The window is stretched to the full screen size.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// init resources
		genreMap = new GenreMap(getApplicationContext());
		
		// init UI elements
		scrollView = (ScrollView)findViewById(R.id.info_scroll);
		trackCountView = (TextView)findViewById(R.id.info_track_count);
		titleView = (TextView)findViewById(R.id.info_title);
		albumView = (TextView)findViewById(R.id.album);
		artistView = (TextView)findViewById(R.id.artist);
		genreView = (TextView)findViewById(R.id.genre);
		bitrateView = (TextView)findViewById(R.id.bit_rate);
		sampleRateView = (TextView)findViewById(R.id.sample_rate);
		trackNumberView = (TextView)findViewById(R.id.album_track);
		extraView = (TextView)findViewById(R.id.extra);
		pathView = (TextView)findViewById(R.id.path);
		durationView = (TextView)findViewById(R.id.duration);
		sizeView = (TextView)findViewById(R.id.size);
		hintView = (TextView)findViewById(R.id.hint);
		
		ratingBar = (RatingBar)findViewById(R.id.rating);
		
		searchButton = (Button)findViewById(R.id.search);
		addToPlaylistButton = (Button)findViewById(R.id.add);
		ratingActionButton = (Button)findViewById(R.id.select);
		closeButton = (Button)findViewById(R.id.close);
		
		hintView.setTextColor(Color.DKGRAY);
		
		// init store
		readableDb = (new HistoryDbHelper(getApplicationContext())).getReadableDatabase();
		// Each store is created only if its database opened; otherwise that store stays null.
		if (readableDb != null) {
			songQueries = new SongQueryStore(readableDb);
		}
		
		writableDb = (new WritableDbHelper(getApplicationContext())).getWritableDatabase();
		if (writableDb != null) {
			ratingStore = new RatingStore(writableDb);
		}
		
		// init controls
		searchButton.setOnClickListener(new SongInfoPreviousListener(this));
		addToPlaylistButton.setOnClickListener(new NextInfoClickListener(this));
		ratingActionButton.setOnClickListener(new ShowMenuClickListener(this));
		closeButton.setOnClickListener(new CloseInfoClickListener(this));
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		
		// initializing view		
		uiHandler.sendEmptyMessage(1);
		
		// analytics
		sessionTracker = new Analytics();
	}
	
	/**
	 * Handle the back and menu keys
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down events are handled here; key-up events and other keys go to the default
		// handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
			
			case KeyEvent.KEYCODE_MENU:
				// Menu acts through the button only when it is enabled, which showSongInfo allows
				// only for a non-empty path, and no popup is already showing; the key is consumed
				// either way.
				if (ratingActionButton.isEnabled() && (dialog == null || dialog.isShowing() == false)) {
					ratingActionButton.performClick();
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Hide the popup menu
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// The popup is dismissed so it is not left attached to a paused window.
		if (dialog != null && dialog.isShowing() == true) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Release control on the service
	 */
	@Override
	protected void onDestroy() {
		// The callback is unregistered while the service is still bound, before the unbind below.
		try {
			if (audioPlayer != null) {
				audioPlayer.unregisterCallback(playerCallback);			
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, playerConnection);
		
		// database
		if (readableDb != null) {
			// Both handles are closed and their store references dropped along with them.
			readableDb.close();
			readableDb = null;
		}
		songQueries = null;
		
		if (writableDb != null) {
			writableDb.close();
			writableDb = null;
		}
		ratingStore = null;
		
		// GC
		System.gc();
		
		// done
		super.onDestroy();
	}
	
	/**
	 * Analytics
	 */
	@Override
	protected void onStart() {
		super.onStart();
		sessionTracker.trackScreen(this);
	}
	
	@Override
	protected void onStop() {
		sessionTracker.noOp();
		super.onStop();
	}

	// ----------------------------------------------------------------------
	// Interface
	
	/**
	 * Check whether service is ready
	 * @return boolean	Whether service is ready
	 */
	final boolean isPlaying() {
		// False when the service is not connected or the remote call fails; true only when isReady
		// reports true.
		boolean playing = false;
		try {
			if (audioPlayer != null) {
				if (audioPlayer.isReady() == true) {
					playing = true;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return playing;
		
	}
	
	/**
	 * Update UI to reflect metadata of a song
	 * @param path		The path of the song to be displayed
	 */
	private void showSongInfo(final String path) {		
		
		// data preparation
		if (path == null || path.isEmpty() == true) {
			// A null or empty path disables the rating controls and clears the stars.
			ratingActionButton.setEnabled(false);
			ratingBar.setEnabled(false);
			ratingBar.setRating(0.0f);
		} else {
			ratingActionButton.setEnabled(true);
			ratingBar.setEnabled(true);
			
			float rating = ratingStore.getRating(path);
			// Stored ratings outside (0, 5] show as zero stars, so 0 and 7 both give an empty bar.
			if (0.0f < rating && rating <= 5.0f) {
				ratingBar.setRating(rating);
			} else {
				ratingBar.setRating(0.0f);
			}
		}
		// Recorded before the lookup, so playlist actions use this path even when the library
		// returns no details for it.
		currentPath = path;
		
		SongInfo args = songInfoStore.getTrackDetails(path);
		if (args != null) {
			// Queue position over queue size, for example "3/12"; a failed position lookup gives
			// "-1/12".
			positionLabel = String.format(MyApp.getLocale(), "%d/%d", getQueuePosition(currentIndex), queueSize);
			// Each label falls back to empty text: strings when null, numbers when zero or
			// negative.
			title = ((args.title != null) ? args.title : "");
			album = ((args.album != null) ? args.album : "");
			artist = ((args.artist != null) ? args.artist : "");
			genre = ((args.composer != null) ? args.composer : "");
			bitrate = ((args.year > 0) ? String.valueOf(args.year) : "");
			sampleRate = ((args.discNumber > 0) ? String.valueOf(args.discNumber) : "");
			trackNumber = ((args.trackNumber > 0) ? String.valueOf(args.trackNumber) : "");
			durationText = TimeFormatUtil.formatDuration(args.duration, args.duration);
			// Integer division truncates: 3,500,000 bytes give "3417 Kb".
			sizeText = String.format(Locale.US, "%d Kb", (args.size/1024));
			// Null marks the extra text as pending, so the update below leaves extraView untouched
			// for the background loader.
			lyrics = null;
			
			// load the extra text in the background
			final int index = currentIndex;
			String lyricPath = args.data;
			new Thread(new TextLoaderTask(this, lyricPath, index)).start();
			
			// hint
			hintView.setVisibility(View.VISIBLE);
		} else {
			// With no details every label is blanked and the extra text set to empty, so text from
			// the previous song is cleared.
			positionLabel = "0/0";
			title = "";
			album = "";
			artist = "";
			genre = "";
			bitrate = "";
			sampleRate = "";
			trackNumber = "";
			durationText = "";
			sizeText = "";
			lyrics = "";
			
			// hint
			hintView.setVisibility(View.INVISIBLE);
		}
		
		// update UI
		trackCountView.setText(positionLabel);
		titleView.setText(title);
		albumView.setText(album);
		artistView.setText(artist);
		genreView.setText(genre);
		bitrateView.setText(bitrate);
		sampleRateView.setText(sampleRate);
		trackNumberView.setText(trackNumber);
		pathView.setText((path != null) ? path : "");
		durationView.setText(durationText);
		sizeView.setText(sizeText);
		if (lyrics != null) {
			extraView.setText(lyrics);
		}
	}
	
	// ----------------------------------------------------------------------
	// Service-related
	
	/**
	 * Get the queue position for a specified index
	 * @param index
	 * @return int
	 */
	private int getQueuePosition(final int index) {
		// Stays -1 when the remote call fails.
		int position = -1;
		try {
			position = audioPlayer.getOffsetAt(index);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return position;
	}
	
	final boolean isAudioReady() {
		try {
			// When hasNext reports false the ads flag is set; this method never clears it, so once
			// set it keeps returning true.
			if (audioPlayer.hasNext() == false) {
				AdBannerManager.setAdsDisabled(true);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return AdBannerManager.isAdsDisabled();
	}
	
	/**
	 * Add a song to a playlist
	 * @param name		The playlist name
	 * @param path		The path of the song
	 */
	final void addSongToPlaylist(final String name, final String path) {
		// A new M3uPlaylist is created per call, and the confirmation naming the playlist is
		// posted after the append.
		M3uPlaylist playlistStore = new M3uPlaylist(getApplicationContext(), MyApp.getPlaylistsDir());
		playlistStore.appendTrack(name, path);
		MyApp.postMessage(String.format(MyApp.getLocale(), getString(R.string.select_to), name), 0);
	}
	
	// ----------------------------------------------------------------------
	
	/**
	 * Show the dialog for a new playlist name
	 */
	final void showNewPlaylistDialog(String textToCopy) {
		// textToCopy prefills the name field: onNewPlaylistResult passes an empty string and
		// onPlaylistChosen a free name.
		InfoTextDialogFragment df = InfoTextDialogFragment.newInstance(getString(R.string.select_info_prompt), textToCopy,
				getString(R.string.select_close));
		df.show(getFragmentManager(), "newPlaylistDialog");
	}

	// ----------------------------------------------------------------------
	// Dialog helper
	
	final ItemClickListener newPlaylistListener = new SongSelectListener(this);
	final ItemClickListener playlistChoiceListener = new ActionMenuListener(this);
	
	// ----------------------------------------------------------------------
	// Service callback
	
	/**
	 * Callback routine to handle media events
	 */
	IAudioPlayerCallback playerCallback = new ReceiverCallback(this);
	
	// ----------------------------------------------------------------------
	// UI update
	
	InfoMessageHandler uiHandler = new InfoMessageHandler(this);

}
