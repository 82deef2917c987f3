package com.beldazo.android.player_jb;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.beldazo.android.player_jb.media.M3uPlaylist;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.media.MediaScanStatus;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.AudioFileFilter;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.SystemPathFilter;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.widget.FolderListActivity;
import com.beldazo.android.player_jb.widget.MoreInfoActivity;
import com.beldazo.android.player_jb.widget.PlaylistAddingActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * File and folder browser Activity.
 */
public class FilerActivity extends AppCompatActivity {

    /** Menu item id: open the folder list. */
    private static final int MENU_ASSIGN_FOLDER = 101;

    /** Menu item id: save the current folder. */
    private static final int MENU_SAVE_FOLDER = 102;

    /** Dialog id: options for a long-clicked file. */
    private static final int DIALOG_FILE_OPTIONS = 0;

    /** Dialog id: choose a playlist to add to. */
    private static final int DIALOG_ADD_TO_PLAYLIST = 1;

    /** Dialog id: enter a new playlist name. */
    private static final int DIALOG_NEW_PLAYLIST = 2;

    /** Dialog id: confirm deleting a file. */
    private static final int DIALOG_DELETE_FILE = 3;

    /** Dialog id: options for a long-clicked folder. */
    private static final int DIALOG_FOLDER_OPTIONS = 4;

    /**
     * Map of scroll positions for visited folders.
     */
    static Map scrollPositions = new ConcurrentHashMap();

    /**
     * Map of scroll offsets for visited folders.
     */
    static Map scrollOffsets = new ConcurrentHashMap();

    /**
     * Currently displayed folder path.
     */
    static String currentFolder = null;

    /**
     * Currently selected item.
     */
    static FileEntry selectedEntry = null;

    /**
     * Path of the currently selected item.
     */
    static String selectedPath = null;

    /**
     * Audio player.
     */
    IAudioPlayer audioPlayer = null;

    /**
     * For connecting the audio player.
     */
    private FilerServiceConnection callbacks = null;

    private Bitmap parentIcon = null;
    private Bitmap folderIcon = null;
    private Bitmap fileIcon = null;

    private ActionBar actionBar = null;

    FilerEmptyDialog actionMenu = null;

    /** The ListView showing folders and files. */
    ListView listView = null;

    /** List of playlists, for the "add to playlist" dialog. */
    String[] playlistNames = null;

    /** True if launched from Home screen widget. */
    boolean fromHomeWidget = false;

    /** If true, reset the current folder when launching from Home screen widget. */
    boolean initFolders = false;

    /** If true, scroll to the playing track when the folder is listed. */
    boolean scrollToPlaying = false;

    /** True if a track is playing that is in the currently displayed folder. */
    boolean playingInFolder = false;

    private AdBannerManager adBanner = null;

    /** Analytics tracking helper. */
    private Analytics analytics = null;

    /** Audio player callbacks. */
    IAudioPlayerCallback playerCallback = new FilerServiceCallback(this);

    /** Handler for messages sent by various components. */
    FilerHandler handler = new FilerHandler(this);

    /**
     * Event handler for onItemClick event of the action menu entries.
     */
    private final AdapterView.OnItemClickListener tabClickListener =
            new FilerTabClickListener(this);

    /**
     * Handles a confirmed dialog; deletes the selected file after a delete
     * confirmation.
     */
    static void onDialogConfirmed(FilerActivity activity, int dialogId) {
        if (DIALOG_DELETE_FILE == dialogId) {
            // The scroll position is recorded under currentFolder before the adapter changes. Both
            // entries are removed again at the end, so they do not outlive this deletion.
            View firstChild = activity.listView.getChildAt(0);
            int firstVisible = activity.listView.getFirstVisiblePosition();
            int firstOffset = firstChild != null ? firstChild.getTop() : 0;
            scrollPositions.put(currentFolder, firstVisible);
            scrollOffsets.put(currentFolder, firstOffset);
            boolean deleted;
            try {
                // A RemoteException from the player service is treated the same as a failed
                // delete.
                deleted = activity.audioPlayer.hasTag(selectedPath);
            } catch (RemoteException e) {
                e.printStackTrace();
                deleted = false;
            }
            if (deleted) {
                ((FileEntryAdapter) activity.listView.getAdapter()).remove(selectedEntry);
                MyApp.postMessage(activity.getString(R.string.msg_file_deleted), Toast.LENGTH_SHORT);
            } else {
                MyApp.postMessage(activity.getString(R.string.msg_delete_failed), Toast.LENGTH_LONG);
            }
            scrollPositions.remove(currentFolder);
            scrollOffsets.remove(currentFolder);
        }
    }

    /**
     * Handles the choice of an option in one of the option dialogs.
     */
    static void onOptionSelected(FilerActivity activity, int dialogId, int which) {
        if (dialogId == DIALOG_FILE_OPTIONS) {
            switch (which) {
                case 0:
                    activity.showAddToPlaylistDialog();
                    break;
                case 1:
                    MoreInfoActivity.launch(activity, selectedPath);
                    break;
                case 2:
                    FilerPathDialog.newInstance(String.format(MyApp.getLocale(),
                            activity.getString(R.string.confirm_delete_file), fileName(selectedPath)))
                            .show(activity.getFragmentManager(), "fileDeleteConfirmationDialog");
                    break;
                default:
                    break;
            }
        } else if (DIALOG_ADD_TO_PLAYLIST == dialogId) {
            // Index 0 is always the "new playlist" entry added by showAddToPlaylistDialog. Folder
            // titles end with "/" because listFolder appends it, which is how a folder is told
            // apart from a file here.
            if (which == 0) {
                activity.showNewPlaylistDialog(new M3uPlaylist(activity.getApplicationContext(),
                        MyApp.getPlaylistsDir()).nextFreeName());
            } else if (selectedEntry.title.endsWith("/")) {
                // A folder was selected: add all of its tracks
                PlaylistAddingActivity.startAddingMode1(activity, activity.playlistNames[which], selectedPath);
            } else {
                activity.appendToPlaylist(activity.playlistNames[which], selectedPath);
            }
        } else if (DIALOG_FOLDER_OPTIONS == dialogId && which == 0) {
            activity.showAddToPlaylistDialog();
        }
    }

    /**
     * Handles the text entered in the new playlist dialog.
     */
    static void onTextEntered(FilerActivity activity, int dialogId, String text) {
        if (DIALOG_NEW_PLAYLIST == dialogId) {
            // An empty name reopens the dialog with an empty field instead of creating a playlist.
            if (text.isEmpty()) {
                activity.showNewPlaylistDialog("");
            } else if (selectedEntry.title.endsWith("/")) {
                PlaylistAddingActivity.startAddingMode1(activity, text, selectedPath);
            } else {
                activity.appendToPlaylist(text, selectedPath);
            }
        }
    }

    /**
     * Highlights the row of the given entry if it holds the playing track.
     */
    static void updatePlayingIndicator(FilerActivity activity, View view, FileEntry entry) {
        boolean playing = true;
        try {
            // Only source type 1 (a folder) can highlight a row. With any other source, and on a
            // RemoteException, the row is cleared.
            if (1 == activity.audioPlayer.getQueueIndex()) {
                String playingPath = activity.audioPlayer.getDiscNumber();
                if (!activity.playingInFolder || playingPath == null
                        || !playingPath.startsWith(currentFolder + entry.title)) {
                    playing = false;
                }
            } else {
                playing = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            playing = false;
        }
        ImageView indicator = (ImageView) view.findViewById(R.id.filer_item_indicator);
        if (playing) {
            view.setBackgroundColor(ThemeManager.getHighlightColor(activity));
            indicator.setImageResource(R.drawable.indicator);
        } else {
            // Color 0 is fully transparent, so the row falls back to the list background.
            view.setBackgroundColor(0);
            indicator.setImageBitmap(null);
        }
    }

    /**
     * Show the options dialog for a long-clicked folder.
     */
    static void showFolderLongClickDialog(FilerActivity activity, String title) {
        // This dialog has a single option, so onOptionSelected only acts on index 0 for
        // DIALOG_FOLDER_OPTIONS.
        OptionDialog.newInstance(DIALOG_FOLDER_OPTIONS, title,
                new String[]{activity.getString(R.string.dialog_add_to_playlist_title)})
                .show(activity.getFragmentManager(), "folderLongClickDialog");
    }

    static void performMenuAction(FilerActivity activity, int id) {
        activity.handleMenuAction(id);
    }

    /**
     * Show the options dialog for a long-clicked file.
     */
    static void showFileLongClickDialog(FilerActivity activity, String title) {
        // The order of these options must match the cases in onOptionSelected: 0 adds to a
        // playlist, 1 opens MoreInfoActivity, 2 asks to confirm deletion.
        OptionDialog.newInstance(DIALOG_FILE_OPTIONS, title,
                new String[]{activity.getString(R.string.dialog_add_to_playlist_title),
                activity.getString(R.string.option_more_info),
                activity.getString(R.string.option_delete)}).show(activity.getFragmentManager(), "longClickDialog");
    }

    static void startBackgroundTask(FilerActivity activity) {
        new Thread(new FilerRefreshTask(activity)).start();
    }

    /**
     * Lists the folder to start with: the current one, the playing track's
     * folder or the default folder.
     */
    static void showInitialFolder(FilerActivity activity) {
        try {
            // A widget launch that asks to reset folders ignores the folder kept from earlier
            // visits.
            if (activity.initFolders) {
                currentFolder = null;
                LibraryActivity.setMode(1);
            }
            String folder;
            if (currentFolder != null) {
                folder = currentFolder;
            } else {
                String playingPath = activity.audioPlayer.getDiscNumber();
                if (playingPath != null && !playingPath.isEmpty()) {
                    // parentPath gives no trailing slash; listFolder adds it.
                    folder = parentPath(playingPath);
                    if (1 == activity.audioPlayer.getQueueIndex()) {
                        activity.scrollToPlaying = true;
                    }
                } else {
                    folder = MyApp.getDefaultFolder();
                }
            }
            // If the chosen folder no longer exists, the default folder is listed instead.
            // pathExists(null) is false.
            activity.listFolder(!pathExists(folder) ? MyApp.getDefaultFolder() : folder);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale and theme are applied before super.onCreate and setContentView, because
        // Android reads the theme when the views are inflated.
        MyApp.applyLocale((Context) this);
        Intent intent = getIntent();
        fromHomeWidget =
                intent.getBooleanExtra("com.beldazo.android.player_jb.homewidget." +
                        "startfolders", false);
        if (fromHomeWidget) {
            MyApp.registerActivity(this);

            if (MediaScanStatus.tryUseUnlock(getApplicationContext())) {
                AdBannerManager.setAdsDisabled(false);
            }
        } else {
            // Orientation is only requested when the activity was not started from the Home screen
            // widget.
            setRequestedOrientation(ProUnlock.getMode());
        }
        initFolders =
                intent.getBooleanExtra("com.beldazo.android.player_jb.homewidget." +
                        "initfolders", false);
        setTheme(ThemeManager.getThemeResId());
        ThemeManager.applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filer);

        actionBar = getSupportActionBar();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The player service is bound only when no player is attached yet. FilerServiceConnection
        // receives the connection.
        if (audioPlayer == null) {
            callbacks = new FilerServiceConnection(this);
            AudioPlayer.bind(this, callbacks);
        }

        parentIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.folder_green_up);
        folderIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.folder);
        fileIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.music);

        listView = (ListView) findViewById(R.id.browser);

        actionMenu = new FilerEmptyDialog();
        actionMenu.setup(this);

        List tabEntries = new ArrayList();
        tabEntries.add(new MenuEntry(MENU_ASSIGN_FOLDER,
                getString(R.string.tab_folders_title_assignfolder)));
        tabEntries.add(new MenuEntry(MENU_SAVE_FOLDER,
                getString(R.string.tab_folders_title_savefolder)));
        actionMenu.setItems(tabEntries, tabClickListener);

        Button btn = (Button) findViewById(R.id.button_play);
        btn.setOnClickListener(new FilerPlayClickListener(this));
        btn = (Button) findViewById(R.id.button_library);
        btn.setOnClickListener(new FilerLibraryClickListener(this));

        handler.sendEmptyMessage(1);

        analytics = new Analytics();

        adBanner = new AdBannerManager(this);
        adBanner.scheduleRefresh();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        actionMenu.syncToggle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionMenu.onConfigChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuItem item = menu.add(0, MENU_ASSIGN_FOLDER, 0,
                R.string.tab_folders_title_assignfolder);
        item.setIcon(ThemeManager.getShuffleIcon());

        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the action menu consumes stop here; only the rest are handled as menu actions. The
        // selection is always reported as handled.
        if (!actionMenu.handleOptionsItem(item)) {
            handleMenuAction(item.getItemId());
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        adBanner.destroy();
        adBanner = null;

        if (parentIcon != null) {
            // Entries built by listFolder share these bitmaps, so they must not be drawn after
            // they are recycled here.
            parentIcon.recycle();
            parentIcon = null;
        }
        if (folderIcon != null) {
            folderIcon.recycle();
            folderIcon = null;
        }
        if (fileIcon != null) {
            fileIcon.recycle();
            fileIcon = null;
        }
        try {
            if (audioPlayer != null) {
                // The callback is unregistered before unbinding, while the player reference is
                // still usable.
                audioPlayer.unregisterCallback(playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, callbacks);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adBanner.pause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        adBanner.resume();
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

    private void handleMenuAction(int id) {
        // The action menu is hidden before any action runs.
        actionMenu.collapseDrawerDelayed();

        Intent intent;
        switch (id) {
            case MENU_ASSIGN_FOLDER:
                intent = new Intent(this, FolderListActivity.class);
                startActivity(intent);
                break;
            case MENU_SAVE_FOLDER:
                File file = new File(MyApp.getStorageDir(), "folders.txt");
                try {
                    // The file is opened in append mode, so each save adds one line and a folder
                    // saved twice appears twice.
                    FileOutputStream fos = new FileOutputStream(file, true);
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos));
                    try {
                        writer.write(currentFolder);
                        writer.newLine();
                    } finally {
                        writer.close();
                    }
                    fos.close();
                    MyApp.postMessageRes(R.string.message_folder_saved,
                            Toast.LENGTH_SHORT);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // The menu hardware key toggles the menu.
                case KeyEvent.KEYCODE_MENU:
                    if (actionMenu.isDrawerOpen()) {
                        actionMenu.closeDrawerDelayed();
                    } else {
                        actionMenu.openDrawerDelayed();
                    }
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    // Back key closes the menu if it's open, otherwise
                    // navigates to the parent folder.
                    if (actionMenu.isDrawerOpen()) {
                        actionMenu.closeDrawerDelayed();
                    } else {
                        // At the root, Back closes the activity. Otherwise the scroll state of the
                        // folder being left is dropped, so returning to it starts at the top. For
                        // example, "/music/" leads to "/".
                        if (isRoot(currentFolder)) {
                            finish();
                        } else {
                            scrollPositions.remove(currentFolder);
                            scrollOffsets.remove(currentFolder);
                            listFolder(parentPath(currentFolder));
                        }
                    }
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true if the player service is non-null and ready.
     *
     * @return - true if the player service reports it is ready
     */
    final boolean isPlaying() {
        try {
            return audioPlayer != null && audioPlayer.isReady();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lists the files in the specified folder according to the filter.
     *
     * @param folder - the folder to list files and folders from
     */
    final void listFolder(String folder) {
        // A null folder leaves the current listing unchanged.
        if (folder == null) {
            return;
        }
        List files = new ArrayList();
        List folders = new ArrayList();

        File dir = new File(folder);
        if (!dir.exists()) {
            return;
        }
        // listFiles returns null when the path is not a readable directory.
        File[] contents = dir.listFiles();
        if (contents == null) {
            return;
        }
        boolean wmaPresent = MediaLibrary.hasWmaFiles(getApplicationContext());
        for (int i = 0; i < contents.length; i++) {
            String name = contents[i].getName();
            // Names for which isExcludedPath returns true are skipped and never listed.
            if (SystemPathFilter.isExcludedPath(folder, name)) {
                continue;
            }
            if (contents[i].isDirectory()) {
                folders.add(name + "/");
            } else if (AudioFileFilter.isAudioFile(name, wmaPresent)) {
                files.add(name);
            }
        }
        // currentFolder changes only after the folder has been read. A missing or unreadable
        // folder leaves the previous listing and folder in place.
        currentFolder = folder;
        // The trailing slash is normalized so that the scroll map keys, the startsWith checks and
        // the title concatenation in updatePlayingIndicator all use the same form.
        if (!currentFolder.endsWith("/")) {
            currentFolder += "/";
        }

        if (actionBar != null) {
            actionBar.setTitle(currentFolder);
        }

        AudioFileFilter.sortIgnoreCase(files);
        SystemPathFilter.sortPaths(folders);

        final List entries = new ArrayList();
        // Add a special entry to go to the parent folder
        if (!isRoot(folder)) {
            FileEntry entry = new FileEntry(this);
            entry.icon = folderIcon;
            entry.title = "../";
            entry.subtitle = "";
            entry.thumbnail = parentIcon;
            entries.add(entry);
        }
        for (int i = 0; i < folders.size(); i++) {
            FileEntry entry = new FileEntry(this);
            entry.icon = folderIcon;
            entry.title = (String) folders.get(i);
            entry.subtitle = "FOLDER";
            entry.thumbnail = null;
            entries.add(entry);
        }
        for (int i = 0; i < files.size(); i++) {
            FileEntry entry = new FileEntry(this);
            entry.icon = fileIcon;
            entry.title = (String) files.get(i);
            // Locale.US keeps upper-casing independent of the user's locale. For example, "a.mp3"
            // gives "MP3", and a name without a dot gives "".
            entry.subtitle = extensionOf(entry.title).toUpperCase(Locale.US);
            entry.thumbnail = null;
            entries.add(entry);
        }

        final FileEntryAdapter adapter = new FileEntryAdapter(this,
                this, entries);
        // Listeners and the adapter are replaced on every listing; nothing from the previous
        // folder's adapter is reused.
        listView.setOnItemClickListener(new FilerItemClickListener(this));
        listView.setOnItemLongClickListener(
                new FilerItemLongClickListener(this));
        listView.setAdapter(adapter);

        // This is a one-shot flag: it is cleared before use, so only the first listing after
        // showInitialFolder jumps to the playing track.
        if (scrollToPlaying) {
            scrollToPlaying = false;
            try {
                // parentPath returns no trailing slash, for example "/music/a.mp3" gives "/music",
                // so "/" is added to compare with the normalized currentFolder.
                String path = parentPath(audioPlayer.getDiscNumber()) + "/";
                if (currentFolder.equals(path)) {
                    // The "../" row and the folders come before files in the list, so the current
                    // queue index is treated as the track's index among the files and shifted by
                    // the rows above them.
                    int fileIndex = audioPlayer.getBufferMultiplier() +
                            entries.size() - files.size();
                    listView.setSelection(fileIndex);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (scrollPositions.containsKey(currentFolder)) {
            int firstVisible = (Integer) scrollPositions.get(currentFolder);
            int firstOffset = (Integer) scrollOffsets.get(currentFolder);
            listView.setSelectionFromTop(firstVisible, firstOffset);
        }

        // The flag is recomputed on every listing. A prefix match also counts tracks in subfolders
        // of the listed folder.
        playingInFolder = false;
        try {
            String playingPath = audioPlayer.getDiscNumber();
            if ((playingPath != null) &&
                    (playingPath.startsWith(currentFolder))) {
                playingInFolder = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add the specified track to the specified playlist.
     *
     * @param playlistPath - path for the requested playlist
     * @param track - path of the track to add to the playlist
     */
    final void appendToPlaylist(final String playlistPath, final String track) {
        M3uPlaylist m3uPlaylist = new M3uPlaylist(getApplicationContext(),
                MyApp.getPlaylistsDir());
        m3uPlaylist.appendTrack(playlistPath, track);
        MyApp.postMessage(String.format(MyApp.getLocale(),
                getString(R.string.message_appended_to_playlist),
                playlistPath), Toast.LENGTH_SHORT);
    }

    private static boolean isRoot(String path) {
        // Both "" and "/" count as the root. Any other path, including null, does not.
        return "".equals(path) || "/".equals(path);
    }

    /**
     * Return a FilenameFilter for the specified extension.
     *
     * @param ext - a file name extension
     * @return - a FilenameFilter for the specified extension
     */
    public static FilenameFilter extensionFilter(String ext) {
        FilenameFilter filter = new ExtensionFilter(ext);
        return filter;
    }

    /**
     * Returns true if the specified path exists.
     *
     * @param path - the path to a file
     * @return - true if the specified path exists
     */
    public static boolean pathExists(String path) {
        if (path != null) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * Returns the parent folder of the specified path, or the empty string if
     * not available.
     *
     * @param path - the path to a file
     * @return - the parent folder, or the empty string if not available
     */
    public static String parentPath(String path) {
        // "/a.mp3" gives "/", a bare name such as "a.mp3" gives "", and null gives "".
        String parent = "";

        if (path != null) {
            File file = new File(path);
            parent = file.getParent();
            if (parent == null) {
                parent = "";
            }
        }
        return parent;
    }

    /**
     * Returns the name of the file component of the path.
     *
     * @param path - path to a file
     * @return - the file name string
     */
    public static String fileName(String path) {
        if (path != null) {
            File file = new File(path);
            return file.getName();
        }
        return "";
    }

    /**
     * Strip the file name extension on the given file path, if any.
     *
     * @param path - path to a file or just the file name
     * @return - path with extension removed
     */
    public static String stripExtension(String path) {
        if (path != null) {
            // The string is cut at its last dot, so "song.live.mp3" becomes "song.live". Without a
            // dot it is returned unchanged.
            int pos = path.lastIndexOf(".");
            if (pos != -1) {
                path = path.substring(0, pos);
            }
        }
        return path;
    }

    /**
     * Returns the extension for the specified path.
     *
     * @param path - file name or path
     * @return - the extension or the empty string if the file does not have
     * an extension
     */
    public static String extensionOf(String path) {
        if (path != null) {
            // "archive.tar.gz" gives "gz", and a name ending in a dot gives "".
            int pos = path.lastIndexOf(".");
            if (pos != -1) {
                return path.substring(pos + 1);
            }
        }
        return "";
    }

    /**
     * Set the current folder. A static wrapper method, so that other classes
     * can access it.
     *
     * @param folder - the folder to set as current
     */
    public static void setCurrentFolder(String folder) {
        currentFolder = folder;
    }

    /**
     * Show the "add song to playlist" dialog.
     */
    final void showAddToPlaylistDialog() {
        String title = getString(R.string.dialog_add_to_playlist_title);

        // If listing the playlist files returns null, the dialog offers only the "new playlist"
        // entry.
        File[] files = M3uPlaylist.listPlaylistFiles(MyApp.getPlaylistsDir());
        int count = 0;
        if (files != null) {
            count = files.length;
        }
        // Slot 0 is kept for the "new playlist" entry, so the array is one longer than the file
        // count. onOptionSelected relies on this: which == 0 starts a new playlist, and any other
        // index reads this array directly.
        playlistNames = new String[count + 1];
        playlistNames[0] = getString(R.string.message_new_playlist);
        for (int i = 0; i < count; i++) {
            playlistNames[i + 1] = stripExtension(files[i].getName());
        }

        OptionDialog dialog = OptionDialog
                .newInstance(DIALOG_ADD_TO_PLAYLIST,
                        title, playlistNames);
        dialog.show(getFragmentManager(), "addToPlaylistDialog");
    }

    /**
     * Show the "new playlist" dialog.
     *
     * @param name - the new playlist's name
     */
    final void showNewPlaylistDialog(final String name) {
        String title = getString(R.string.dialog_new_playlist_title);
        DialogFragment dialog = FilerInputDialog.newInstance(title, name,
                getString(R.string.button_save));
        dialog.show(getFragmentManager(), "newPlaylistDialog");
    }
}
