/*
 * Exercises the file browser activity against real folders made under external storage, with the
 * real audio player service bound. Each test builds a folder with folder(), opens the activity on
 * it through open() or start(), drives the list, dialogs, drawer or action bar, and then checks
 * the listed rows, the static folder state, the player's queue, started intents or toasts.
 * FilerActivity keeps the current folder and the scroll maps in static fields, so forgetFolders()
 * resets them before every test. The helpers click, longClick and back all end with idle(), so the
 * service callbacks and delayed work have run before the next assertion.
 */
package com.beldazo.android.player_jb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.widget.FolderListActivity;
import com.beldazo.android.player_jb.widget.MoreInfoActivity;
import com.beldazo.android.player_jb.widget.PlaylistAddingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The file browser on folders the test makes under external storage, with the real player service bound.
 */
@RunWith(RobolectricTestRunner.class)
public class FilerActivityTest {
    /**
     * Prefix for the home-widget intent extras. Keys are built as WIDGET plus a suffix such as
     * "startfolders".
     */
    static final String WIDGET = "com.beldazo.android.player_jb.homewidget.";

    /** Binds the manifest's services for real (AudioPlayer and its playback service). */
    @BeforeClass
    public static void realServices() {
        // This must be set before any activity is built; otherwise bindService would not reach the
        // manifest's real services and a.audioPlayer would never connect.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * The current folder and the scroll maps are static and survive from one test to the next, so
     * without this reset each test could open where the previous one left off.
     */
    @Before
    public void forgetFolders() {
        FilerActivity.setCurrentFolder(null);
        FilerActivity.scrollPositions.clear();
        FilerActivity.scrollOffsets.clear();
    }

    @Test
    public void listsSubFoldersThenAudioFilesBelowTheParentRow() throws Exception {
        // The set mixes cases ("A/" and "b/"), a dot folder, a non-audio file and an upper-case
        // extension, so the sort, the hidden filter and the extension filter are all exercised at
        // once.
        File dir = folder("list", "b/", "A/", ".hidden/", "x.MP3", "notes.txt", "song.ogg");
        FilerActivity a = open(dir);
        // Expected order is the parent row, then folders, then audio files. ".hidden/" and
        // "notes.txt" are dropped, and "A/" sorts before "b/" even though 'b' and 'A' differ in
        // case.
        assertEquals(Arrays.asList("../", "A/", "b/", "song.ogg", "x.MP3"), titles(a));
        // Row 1 is "A/" and row 4 is "x.MP3". A file's subtitle is its extension in upper case.
        assertEquals("FOLDER", entry(a, 1).subtitle);
        assertEquals("MP3", entry(a, 4).subtitle);
        // The action bar shows the folder path with a trailing "/", the same form used for
        // currentFolder and the scrollPositions keys.
        assertEquals(dir.getPath() + "/", a.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void folderTapOpensItAndBackReturnsToTheRowItWasOn() throws Exception {
        // d00 to d39 give enough rows to scroll, and the zero-padded names keep the sorted order
        // equal to the numeric order.
        String[] names = new String[40];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.format("d%02d/", i);
        }
        File dir = folder("scroll", names);
        FilerActivity a = open(dir);
        // Scrolls so that row 20 is first visible. The idle() lets the list settle before the tap
        // reads the position.
        a.listView.setSelectionFromTop(20, 0);
        idle();
        // Row 0 is "../", so row 25 is d24.
        click(a.listView, 25);
        assertEquals(dir.getPath() + "/d24/", FilerActivity.currentFolder);
        // The position in the folder being left is stored under that folder's path, ending in "/",
        // when a subfolder is opened.
        assertEquals(20, FilerActivity.scrollPositions.get(dir.getPath() + "/"));
        back(a);
        assertEquals(dir.getPath() + "/", FilerActivity.currentFolder);
        // After the back key the activity should restore the saved first-visible row, 20.
        assertEquals(20, a.listView.getFirstVisiblePosition());
    }

    @Test
    public void fileTapPlaysItsFolderFromThatFileAndCloses() throws Exception {
        File dir = folder("play", "sub/", "a.mp3", "b.mp3");
        FilerActivity a = open(dir);
        // The rows are "../", "sub/", "a.mp3" and "b.mp3", so row 3 is b.mp3.
        click(a.listView, 3);
        assertTrue(a.isFinishing());
        IAudioPlayer player = a.audioPlayer;
        // Only the two files make up the queue and the folder is not counted, so b.mp3 sits at
        // index 1.
        assertEquals(1, player.getQueueIndex());
        assertEquals(dir.getPath() + "/", player.getPlaylistName());
        assertEquals(new File(dir, "b.mp3").getPath(), player.getDiscNumber());
        assertEquals(1, player.getBufferMultiplier());
    }

    @Test
    public void longPressedFileGoesToAPlaylist() throws Exception {
        File dir = folder("add", "a.mp3");
        File playlist = emptyPlaylist("mine");
        FilerActivity a = open(dir);
        // Row 1 is the only file. Its long-press dialog is then navigated by row index.
        longClick(a.listView, 1);
        // Row 0 of the first dialog leads to a second dialog. Because emptyPlaylist() left
        // mine.m3u8 as the only playlist, the assertion below shows that row 1 there writes to it.
        click(dialogList(), 0);
        click(dialogList(), 1);
        assertEquals(Arrays.asList(new File(dir, "a.mp3").getPath()), Files.readAllLines(playlist.toPath()));
    }

    @Test
    public void longPressedFileShowsMoreInfo() throws Exception {
        File dir = folder("info", "a.mp3");
        FilerActivity a = open(dir);
        longClick(a.listView, 1);
        click(dialogList(), 1);
        // Row 1 of the long-press dialog is expected to start MoreInfoActivity with the file's
        // full path in the "songPath" extra.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MoreInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(dir.getPath() + "/a.mp3", next.getStringExtra("songPath"));
    }

    @Test
    public void longPressedFileIsDeletedThroughTheServiceAfterConfirming() throws Exception {
        File dir = folder("delete", "gone.mp3", "kept.mp3");
        FilerActivity a = open(dir);
        longClick(a.listView, 1);
        // Row 2 of the long-press dialog asks for confirmation. The next line presses the positive
        // button on that AlertDialog.
        click(dialogList(), 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion goes through the bound service, so the looper has to run before the file and
        // list checks.
        idle();
        assertFalse(new File(dir, "gone.mp3").exists());
        // After the delete the list is rebuilt from disk, leaving only the parent row and
        // kept.mp3.
        assertEquals(Arrays.asList("../", "kept.mp3"), titles(a));
        assertEquals(a.getString(R.string.msg_file_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressedFolderIsAddedToAPlaylistWithItsSubFolders() throws Exception {
        // Only the nested path is given. folder() creates sub/deeper/ as parents of c.mp3, so row
        // 1 is "sub/".
        File dir = folder("addfolder", "sub/deeper/c.mp3");
        emptyPlaylist("mine");
        FilerActivity a = open(dir);
        longClick(a.listView, 1);
        click(dialogList(), 0);
        click(dialogList(), 1);
        // For a folder, the same two dialog taps hand the work to PlaylistAddingActivity rather
        // than writing the playlist directly.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlaylistAddingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void drawerSavesTheFolderToFoldersTxt() throws Exception {
        File dir = folder("save", "a.mp3");
        FilerActivity a = open(dir);
        // Row 1 of the navigation drawer saves the current folder.
        click((ListView) a.findViewById(R.id.drawerlist), 1);
        idle();
        List<String> lines = Files.readAllLines(new File(MyApp.getStorageDir(), "folders.txt").toPath());
        // The newest saved folder is appended as the last line of folders.txt in the app's storage
        // dir, with a trailing "/".
        assertEquals(dir.getPath() + "/", lines.get(lines.size() - 1));
        assertEquals(a.getString(R.string.message_folder_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionBarButtonOpensTheSavedFolders() throws Exception {
        FilerActivity a = open(folder("saved"));
        // Menu item id 101 is the action bar button; the check is that it starts
        // FolderListActivity.
        shadowOf(a).clickMenuItem(101);
        assertEquals(FolderListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAFolderItOpensThePlayingTracksFolderOnItsRow() throws Exception {
        List<String> names = new ArrayList<String>(Arrays.asList("s1/", "s2/"));
        for (int i = 0; i < 30; i++) {
            names.add(String.format("t%02d.mp3", i));
        }
        File dir = folder("playing", names.toArray(new String[0]));
        // The rows are "../", s1/, s2/ and then t00 onward, so row 23 plays t20 and the activity
        // closes.
        click(open(dir).listView, 23);
        // With no current folder set, the activity should fall back to the playing track's folder
        // and scroll to that track.
        FilerActivity a = open(null);
        assertEquals(dir.getPath() + "/", FilerActivity.currentFolder);
        // "../", two folders, then t00: the row of t20 is 23.
        assertEquals(23, a.listView.getFirstVisiblePosition());
    }

    @Test
    public void widgetStartForgetsTheFolderAndPassesTheWidgetOnToTheLibrary() throws Exception {
        FilerActivity.setCurrentFolder(folder("widget", "a.mp3").getPath());
        // Both widget extras are set. The current folder set above should be replaced by the
        // default folder.
        FilerActivity a = start(new Intent(RuntimeEnvironment.getApplication(), FilerActivity.class)
                .putExtra(WIDGET + "startfolders", true).putExtra(WIDGET + "initfolders", true));
        assertEquals(MyApp.getDefaultFolder() + "/", FilerActivity.currentFolder);
        // The widget start also sets LibraryActivity's static mode to 1. It is checked only as
        // that value.
        assertEquals(1, LibraryActivity.currentMode);
        a.findViewById(R.id.button_library).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(WIDGET + "startplaylists", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theRootHasNoParentRowHidesSystemFoldersAndBackCloses() {
        // Uses the file system root, where no parent exists.
        FilerActivity.setCurrentFolder("/");
        FilerActivity a = start(new Intent(RuntimeEnvironment.getApplication(), FilerActivity.class));
        List<String> rows = titles(a);
        // The root listing has no "../" row and leaves out the "proc/" system folder.
        assertFalse(rows.contains("../"));
        assertFalse(rows.contains("proc/"));
        // At the root the back key closes the activity instead of moving up a level.
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pathRules() {
        // The parent of a top-level file is "/", not the empty string. A path with no "/" gives
        // "", and so does null.
        assertEquals("/", FilerActivity.parentPath("/a.mp3"));
        assertEquals("/music", FilerActivity.parentPath("/music/a.mp3"));
        assertEquals("", FilerActivity.parentPath("a.mp3"));
        assertEquals("", FilerActivity.parentPath(null));
        assertEquals("a.mp3", FilerActivity.fileName("/music/a.mp3"));
        // Only the last extension is removed: "song.live.mp3" becomes "song.live", and
        // "archive.tar.gz" gives the extension "gz".
        assertEquals("song.live", FilerActivity.stripExtension("song.live.mp3"));
        assertEquals("gz", FilerActivity.extensionOf("archive.tar.gz"));
        assertEquals("", FilerActivity.extensionOf("noext"));
        assertFalse(FilerActivity.pathExists(null));
        // The filter compares names case-sensitively, so ".m3u8" accepts "a.m3u8" but rejects
        // "a.M3U8". The directory argument is passed as null.
        assertTrue(FilerActivity.extensionFilter(".m3u8").accept(null, "a.m3u8"));
        assertFalse(FilerActivity.extensionFilter(".m3u8").accept(null, "a.M3U8"));
    }

    static FilerActivity open(File dir) {
        // A null dir leaves the static current folder unset, which is the case the activity
        // resolves on its own.
        FilerActivity.setCurrentFolder(dir == null ? null : dir.getPath());
        return start(new Intent(RuntimeEnvironment.getApplication(), FilerActivity.class));
    }

    static FilerActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible before idle() lets
        // the service bind.
        FilerActivity a = Robolectric.buildActivity(FilerActivity.class, intent).setup().get();
        idle();
        return a;
    }

    static FileEntry entry(FilerActivity a, int row) {
        // Row 0 is the "../" entry whenever a parent exists, so callers count folder and file rows
        // from 1.
        return (FileEntry) a.listView.getItemAtPosition(row);
    }

    static List<String> titles(FilerActivity a) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < a.listView.getCount(); i++) {
            // Uses getCount(), which includes the parent row, so the returned titles start with
            // "../" when it is shown.
            titles.add(entry(a, i).title);
        }
        return titles;
    }

    static void back(android.app.Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static File emptyPlaylist(String name) throws IOException {
        // Clears every file in the playlists dir so that the new playlist is the only one and
        // appears at a fixed dialog row. This relies on the dir already existing.
        for (File old : new File(MyApp.getPlaylistsDir()).listFiles()) {
            old.delete();
        }
        File playlist = new File(MyApp.getPlaylistsDir(), name + ".m3u8");
        playlist.createNewFile();
        return playlist;
    }

    /** Makes a folder under external storage; entries ending in "/" are folders, the others empty files. */
    public static File folder(String name, String... entries) throws IOException {
        // Repeated calls with the same name reuse the folder, and mkdirs() has no effect when it
        // already exists.
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        for (String entry : entries) {
            File file = new File(dir, entry);
            // A trailing "/" marks a folder, as in "b/". Anything else becomes an empty file whose
            // parent dirs are made first, which is how "sub/deeper/c.mp3" gets its nested folders.
            if (entry.endsWith("/")) {
                file.mkdirs();
            } else {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        }
        return dir;
    }

    /** Runs the main looper long enough for the service to connect and the 100 ms polls to finish. */
    public static void idle() {
        // Five steps of 200 ms advance 1 s of looper time. Chunking the time lets each step run
        // tasks queued by the one before.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    public static void click(ListView list, int row) {
        // Builds the row's view through the adapter so that listeners which read the clicked view
        // get a real one. The row is passed as both the position and the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    public static void longClick(ListView list, int row) {
        // Calls the long-click listener directly with an adapter-built view instead of going
        // through a touch on the ListView.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    /** The list of the latest list dialog (base.BaseDialogFragment). */
    public static ListView dialogList() {
        // Uses the most recently shown dialog, so it must be called right after the tap that
        // opened the wanted dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return findList(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first ListView found in the view tree.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when neither this view nor any child holds a ListView, so dialogList() can then
        // return null.
        return null;
    }
}
