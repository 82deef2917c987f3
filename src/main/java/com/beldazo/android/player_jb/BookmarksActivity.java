/*
 * Lists the saved bookmarks, one row per bookmark file with an icon, a source label, a number, a
 * position and a file name. A long-click dialog offers delete, comment, speed and pitch actions on
 * a row. onCreate binds to the audio player service, decodes the row icons and posts message 1 to
 * uiHandler. loadBookmarks rebuilds the BookmarkStore and installs a fresh adapter and listeners.
 * The static helpers take the activity as a parameter and share the static selectedRow, which must
 * be set before onDialogItemSelected or updateComment dereferences it. onDestroy recycles the
 * icons and drops the service callback and binding.
 */
package com.beldazo.android.player_jb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldazo.android.player_jb.media.Bookmark;
import com.beldazo.android.player_jb.media.BookmarkStore;
import com.beldazo.android.player_jb.media.MediaScanStatus;
import com.beldazo.android.player_jb.media.M3uPlaylist;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.util.TimeFormatUtil;
import com.beldazo.android.player_jb.widget.BookmarkPitchSettingActivity;
import com.beldazo.android.player_jb.widget.BookmarkSpeedSettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio player bookmarks activity implementation.
 */
public class BookmarksActivity extends AppCompatActivity {
	
	// Currently selected row
	static BookmarkItem selectedRow = null;
	
	// Audio player service
	IAudioPlayer audioPlayer = null;
	/**
	 * Kept so onDestroy can unbind exactly the connection that onCreate bound.
	 */
	private BookmarksServiceConnection playerConnection = null;
	/**
	 * Replaced on every loadBookmarks and null before the first one, so the dialog handlers rely
	 * on a load having happened.
	 */
	BookmarkStore bookmarkRepository = null;
	
	// Icons
	Bitmap fileIcon = null, 
			noteIcon = null, 
			speedIcon = null, 
			defaultIcon = null, 
			pitchIcon = null, 
			lyricsIcon, 
			imageIcon;
	
	ListView bookmarkList = null;
	private ActionBar actionBar = null;
	private TextView emptyView = null;
	
	/**
	 * Taken from the intent extra in onCreate; it decides between registering with MyApp and
	 * setting the orientation.
	 */
	boolean fromWidget = false;
	
	private AdBannerManager adBanner = null;
	private Analytics analytics = null;
	/**
	 * A single instance per activity, so onDestroy unregisters the same object the service knows.
	 */
	IAudioPlayerCallback playerCallback = new BookmarksServiceCallback(this);

	// =========================== Bookmark list ===========================

	// Handles the item chosen in the long click dialog
	static void onDialogItemSelected(BookmarksActivity activity, int dialogId, int item) {
		// Only dialog id 0 is handled. The item indices follow the label order in
		// showLongClickDialog: 0 delete, 1 comment, 2 speed, 3 pitch.
		if (dialogId == 0) {
			if (item == 0) {
				// The row leaves the adapter only when deleteBookmark reports success; otherwise
				// the row stays and a failure message is posted.
				if (activity.bookmarkRepository.deleteBookmark(selectedRow.bookmark.file)) {
					((BookmarkAdapter) activity.bookmarkList.getAdapter()).remove(selectedRow);
					MyApp.postMessageRes(R.string.msg_bookmark_deleted, 0);
				} else {
					MyApp.postMessageRes(R.string.msg_delete_failed, 0);
				}
			} else if (1 == item) {
				BookmarksFragment.newInstance(activity.getString(R.string.bookmark_option_comment), selectedRow.bookmark.comment)
						.show(activity.getFragmentManager(), "commentInputDialog");
			} else if (2 == item) {
				float maxSpeed;
				float minSpeed;
				// Free mode (isAdsDisabled) gets the narrow range, otherwise the wide one.
				if (AdBannerManager.isAdsDisabled()) {
					maxSpeed = PlayerActivity.smallPitchSemitones;
					minSpeed = PlayerActivity.smallTempoStep;
				} else {
					maxSpeed = PlayerActivity.coarseStepFloat;
					minSpeed = PlayerActivity.fineStepFloat;
				}
				// The limits are passed maximum first, then minimum.
				BookmarkSpeedSettingActivity.start(activity, selectedRow.bookmark, maxSpeed, minSpeed);
			} else if (3 == item) {
				float maxPitch;
				float minPitch;
				// As with speed, the pitch limits depend on isAdsDisabled.
				if (AdBannerManager.isAdsDisabled()) {
					maxPitch = PlayerActivity.midPitchSemitones;
					minPitch = PlayerActivity.negMidPitchSemitones;
				} else {
					maxPitch = PlayerActivity.maxPitchSemitones;
					minPitch = PlayerActivity.minPitchSemitones;
				}
				BookmarkPitchSettingActivity.start(activity, selectedRow.bookmark, maxPitch, minPitch);
			}
		}
	}

	// Shows the menu for a long clicked bookmark
	static void showLongClickDialog(BookmarksActivity activity, String title) {
		// The order of these four labels defines the item indices that onDialogItemSelected
		// checks.
		BookmarksDialogFragment.newInstance(title, new String[]{activity.getString(R.string.bookmark_option_delete), activity.getString(R.string.bookmark_option_comment),
				activity.getString(R.string.bookmark_option_speed), activity.getString(R.string.bookmark_option_pitch)})
				.show(activity.getFragmentManager(), "longClickDialog");
	}

	// Stores a new comment for the selected bookmark
	static void updateComment(BookmarksActivity activity, String comment) {
		// The comment is set on the in-memory bookmark first. If update fails, the object keeps
		// the new text but the list is not refreshed.
		selectedRow.bookmark.comment = comment;
		if (activity.bookmarkRepository.update(selectedRow.bookmark)) {
			((BookmarkAdapter) activity.bookmarkList.getAdapter()).notifyDataSetChanged();
		}
	}

	static void startWorker(BookmarksActivity activity) {
		// Each call starts a new plain thread for the refresh task off the UI thread, and no
		// reference to it is kept.
		new Thread(new BookmarkRefreshTask(activity)).start();
	}

	// Reads all bookmarks and fills the list
	static void loadBookmarks(BookmarksActivity activity) {
		// A new store is created per load, so bookmarkRepository reflects the bookmarks directory
		// as of the latest load.
		activity.bookmarkRepository = new BookmarkStore(MyApp.getBookmarksDir());
		List<BookmarkItem> items = new ArrayList<>();
		List<File> files = activity.bookmarkRepository.listBookmarkFiles();
		for (int i = 0; i < files.size(); i++) {
			BookmarkItem item = new BookmarkItem(activity);
			File file = files.get(i);
			Bookmark bookmark = BookmarkStore.parseBookmark(file);
			// Files that parse to null produce no row.
			if (bookmark != null) {
				switch (bookmark.type) {
					case 0:
						// Type 0 bookmarks are dropped, because continue skips the rest of the
						// loop body, including items.add.
						continue;
					case 1:
						// The folder icon is used only while the folder named by listName still
						// exists.
						if (FilerActivity.pathExists(bookmark.listName)) {
							item.icon = activity.fileIcon;
						} else {
							item.icon = activity.defaultIcon;
						}
						item.label = String.format(MyApp.getLocale(), "%s :", activity.getString(R.string.label_source_folder));
						item.detail = FilerActivity.fileName(bookmark.listName);
						break;
					case 2:
						{
							String source = bookmark.listName;
							String filePath = bookmark.path;
							// A new M3uPlaylist is built for every type 2 bookmark to test whether
							// that playlist still holds the track.
							if (new M3uPlaylist(activity.getApplicationContext(), MyApp.getPlaylistsDir())
									.containsTrack(source, filePath)) {
								item.icon = activity.noteIcon;
							} else {
								item.icon = activity.defaultIcon;
							}
							item.label = String.format(MyApp.getLocale(), "%s :", activity.getString(R.string.label_source_playlist));
							item.detail = bookmark.listName;
							break;
						}
					case 3:
						if (MediaLibrary.hasAlbumMusic(activity.getApplicationContext(), bookmark.listName)) {
							item.icon = activity.speedIcon;
						} else {
							item.icon = activity.defaultIcon;
						}
						item.label = String.format(MyApp.getLocale(), "%s :", activity.getString(R.string.label_source_album));
						item.detail = bookmark.album;
						break;
					case 6:
						if (MediaLibrary.hasPathMusic(activity.getApplicationContext(), bookmark.path)) {
							item.icon = activity.pitchIcon;
						} else {
							item.icon = activity.defaultIcon;
						}
						item.label = activity.getString(R.string.label_source_all_songs);
						item.detail = "";
						break;
					case 7:
						if (MediaLibrary.hasPathMusic(activity.getApplicationContext(), bookmark.path)) {
							item.icon = activity.lyricsIcon;
						} else {
							item.icon = activity.defaultIcon;
						}
						item.label = String.format(MyApp.getLocale(), "%s :", activity.getString(R.string.label_source_artist));
						item.detail = bookmark.listName;
						break;
					case 8:
						if (MediaLibrary.hasPathMusic(activity.getApplicationContext(), bookmark.path)) {
							item.icon = activity.imageIcon;
						} else {
							item.icon = activity.defaultIcon;
						}
						item.label = String.format(MyApp.getLocale(), "%s :", activity.getString(R.string.label_source_genre));
						item.detail = bookmark.listName;
						break;
					// Unknown types keep whatever label, detail and icon a new BookmarkItem has,
					// but still get a row.
					default:
						break;
				}
				// Entries with an A-B range override the label and detail set by the switch.
				if (bookmark.hasValidRange()) {
					item.label = activity.getString(R.string.label_source_history);
					item.detail = "";
				}
				// %3d pads the number to at least three characters, so 7 becomes "  7." and 1234
				// becomes "1234.".
				item.number = String.format(MyApp.getLocale(), "%3d.", Integer.valueOf(bookmark.number));
				long position = bookmark.position;
				item.time = TimeFormatUtil.formatDuration(position, position);
				item.fileName = FilerActivity.fileName(bookmark.path);
				// Files that no longer exist get the default icon
				if (!FilerActivity.pathExists(bookmark.path)) {
					item.icon = activity.defaultIcon;
				}
				item.bookmark = bookmark;
				items.add(item);
			}
		}
		// Adapter and listeners are replaced on each load so they refer to the new items list.
		BookmarkAdapter adapter = new BookmarkAdapter(activity, activity, items);
		activity.bookmarkList.setOnItemClickListener(new BookmarksItemClickListener(activity));
		activity.bookmarkList.setOnItemLongClickListener(new BookmarkLongClickListener(activity));
		activity.bookmarkList.setAdapter(adapter);
	}

	// =========================== OS event handlers ===========================

	// Creation
	@Override
	protected void onCreate(Bundle icicle) {
		MyApp.applyLocale(this);
		fromWidget = getIntent().getBooleanExtra("com.beldazo.android.player_jb.homewidget.startbookmarks", false);
		if(fromWidget) {
			MyApp.registerActivity(this);
			// When tryUseUnlock returns true, ads are switched on with setAdsDisabled(false); the
			// flag also steers the speed and pitch limits in onDialogItemSelected.
			boolean scanRunning = MediaScanStatus.tryUseUnlock(getApplicationContext());
			if(scanRunning)
				AdBannerManager.setAdsDisabled(false);
		}
		else
			setRequestedOrientation(ProUnlock.getMode());

		// Set theme before setting content view
		setTheme(ThemeManager.getThemeResId());
		// Window flags are applied after the theme is set and before super.onCreate.
		ThemeManager.applyWindowFlags(this);
		
		super.onCreate(icicle);

		setContentView(R.layout.clip_list);
		actionBar = getSupportActionBar();
		if(actionBar != null)
			actionBar.setTitle(R.string.bookmarks);
		// The volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Start audio player service
		if (audioPlayer == null) {
			// Stored in a field so onDestroy can unregister the callback and unbind with the same
			// connection.
			playerConnection = new BookmarksServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}

		// Icons
		fileIcon = BitmapFactory.decodeResource(getResources(), R.drawable.clip);
	    noteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_agreement);
	    speedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.blackcar);
	    defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.defaultclip);
	    pitchIcon = BitmapFactory.decodeResource(getResources(), R.drawable.timer);
	    lyricsIcon = BitmapFactory.decodeResource(getResources(), R.drawable.guitars);
	    imageIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_image);

		bookmarkList = (ListView)findViewById(R.id.clip_list_view);
		emptyView = (TextView)findViewById(R.id.empty_clip_list_view);
		// The ListView shows emptyView whenever the adapter has no rows, including when every file
		// was skipped.
		bookmarkList.setEmptyView(emptyView);
		
		Button close = (Button)findViewById(R.id.clip_list_close);
		close.setOnClickListener(new BookmarksCloseListener(this));

		Button histClear = (Button)findViewById(R.id.clip_list_history);
		histClear.setOnClickListener(new BookmarksHistoryClickListener(this));

		// Start updating the list
		uiHandler.sendEmptyMessage(1);
		
		// analytics and adBanner are created last and used without null checks in onStart,
		// onResume, onPause and onDestroy, so those methods depend on onCreate running to the end.
		analytics = new Analytics();
		adBanner = new AdBannerManager (this);
    	adBanner.scheduleRefresh();
	}

	// Destruction
	@Override
	protected void onDestroy() {
		adBanner.destroy ();
		adBanner = null;
		// Each icon is recycled and nulled. After this, no row may draw one, so the list must not
		// render again.
		if (fileIcon != null) {
			fileIcon.recycle();
			fileIcon = null;
		}
		if (noteIcon != null) {
			noteIcon.recycle();
			noteIcon = null;
		}
		if (speedIcon != null) {
			speedIcon.recycle();
			speedIcon = null;
		}
		if (defaultIcon != null) {
			defaultIcon.recycle();
			defaultIcon = null;
		}
		if (pitchIcon != null) {
			pitchIcon.recycle();
			pitchIcon = null;
		}
		if (lyricsIcon != null) {
			lyricsIcon.recycle();
			lyricsIcon = null;
		}
		if (imageIcon != null) {
			imageIcon.recycle();
			imageIcon = null;
		}
		try {
			// The callback is unregistered only if the service connection set audioPlayer. A
			// RemoteException is printed and shutdown continues, so the unbind below still runs.
			if (audioPlayer != null)
				audioPlayer.unregisterCallback(playerCallback);
		} catch (RemoteException e) {
			e.printStackTrace();
        }
		AudioPlayer.unbind(this, playerConnection);
		super.onDestroy();
	}

	// Pause
	@Override
	protected void onPause() {
		adBanner.pause  ();
		super.onPause();
	}

	// Resume
	@Override
	protected void onResume() {
		super.onResume();
		adBanner.resume ();
	}

	// On start
	@Override
	protected void onStart() {
		super.onStart();
		analytics.trackScreen(this);
	}

    // On stop
    @Override
    protected void onStop() {
        analytics.noOp();
        super.onStop();
    }

	// =========================== Controller event handlers ===========================

    // Keyboard events
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back-key press closes the activity at once and consumes the event. Other keys, and the
        // key-up, pass to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                	finish();
                	return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

	// =========================== Two way connection with service ===========================

	/**
	 * Handler that processes the list update messages on the UI thread.
	 */
	private BookmarksHandler uiHandler = new BookmarksHandler(this);

	// ============================================= Utils ====================================

    /**
     * Checks if media is currently playing.
     */
    final boolean isPlaying() {
        boolean playing = false;
        try {
            // true only when the service is bound and isReady reports true. A null service or a
            // RemoteException leaves the result false.
            if (audioPlayer != null && audioPlayer.isReady())
                playing = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return playing;
    }
}
