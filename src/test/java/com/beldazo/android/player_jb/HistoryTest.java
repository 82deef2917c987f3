/*
 * Tests the history screen on rows written directly into history.db, pointing at the three songs
 * from LibraryFixture. setUp() scans the songs, binds the player and clears the table, so each
 * test starts from an empty history. Each test writes rows with row(), opens the screen and then
 * checks the listed entries, what stays in the database, started activities, or the player's queue
 * after a tap.
 */
package com.beldazo.android.player_jb;

import static com.beldazo.android.player_jb.LibraryFixture.ONE;
import static com.beldazo.android.player_jb.LibraryFixture.THREE;
import static com.beldazo.android.player_jb.LibraryFixture.TWO;
import static com.beldazo.android.player_jb.LibraryFixture.choose;
import static com.beldazo.android.player_jb.LibraryFixture.idle;
import static com.beldazo.android.player_jb.LibraryFixture.playlist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.beldazo.android.player_jb.media.HistoryDao;
import com.beldazo.android.player_jb.media.HistoryDbHelper;
import com.beldazo.android.player_jb.media.HistoryEntry;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.widget.LoadSongsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The history screen on rows the test writes to history.db for the library fixture's songs. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * The player is bound once in setUp() and is read after taps to see what the history entry
     * loaded.
     */
    private IAudioPlayer player;
    private HistoryDao dao;

    @Before
    public void setUp() throws Exception {
        LibraryFixture.scanMusic();
        player = LibraryFixture.bindPlayer();
        // The DAO writes to the same database the screen reads, so inserted rows appear when the
        // activity is opened.
        dao = new HistoryDao(new HistoryDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
        dao.clear();
    }

    /**
     * Each argument fills the field of the same name. The time decides the listing order, and the
     * position is stored along with the row.
     */
    private void row(long time, int type, String listName, String album, int number, String fileName, int position) {
        HistoryEntry entry = new HistoryEntry();
        entry.time = time;
        entry.type = type;
        entry.listName = listName;
        entry.album = album;
        entry.number = number;
        entry.fileName = fileName;
        entry.position = position;
        dao.insert(entry);
    }

    private static HistoryActivity open(Intent intent) {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static HistoryActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
    }

    /**
     * The list holds the screen's own HistoryEntry type, not the media-package row type used by
     * the DAO, hence the full name.
     */
    private static com.beldazo.android.player_jb.HistoryEntry item(HistoryActivity activity, int row) {
        return (com.beldazo.android.player_jb.HistoryEntry) activity.listView.getItemAtPosition(row);
    }

    /**
     * Returns the file names of all rows still stored, in the order getAll() gives them. The tests
     * use it to see which rows were pruned or deleted.
     */
    private List<String> stored() {
        List<String> files = new ArrayList<String>();
        for (HistoryEntry entry : dao.getAll()) {
            files.add(entry.fileName);
        }
        return files;
    }

    @Test
    public void listsNewestFirstAndPrunesRowsWhoseTargetIsGone() throws Exception {
        // Mix.m3u8 holds ONE and THREE, so rows naming "Mix" point at a playlist that exists.
        playlist("Mix", ONE, THREE);
        String folder = new File(ONE).getParent();
        row(1, 2, "Mix", null, 2, THREE, 0);
        // Looks up the real album id of Alpha from the scanned media, so the row at time 2 refers
        // to an album that exists. The row at time 6, using "999", does not.
        String alpha = new MediaLibrary(RuntimeEnvironment.getApplication(), MyApp.getStoredPath()).getAlbumIdForPath(ONE);
        row(2, 3, alpha, "Alpha", 2, TWO, 0);
        row(3, 1, folder, null, 1, ONE, 1500);
        row(4, 1, folder, null, 3, folder + "/gone.mp3", 0);
        row(5, 2, "Mix", null, 1, TWO, 0);
        row(6, 3, "999", "Gone", 1, ONE, 0);
        row(7, 1, "/gone", null, 1, ONE, 0);
        row(8, 0, "none", null, 1, ONE, 0);
        HistoryActivity activity = open();
        // Of the eight rows only three are listed. The rows with "gone" targets, the "/gone" path
        // and the "none" name do not appear.
        assertEquals(3, activity.listView.getCount());
        assertEquals("01.mp3", item(activity, 0).detail);
        // The top row is the ONE entry: its detail is the file name and its extra is the
        // source-folder label followed by " :".
        assertEquals("  1.", item(activity, 0).title);
        assertEquals(activity.getString(R.string.label_source_folder) + " :", item(activity, 0).extra);
        assertEquals("Alpha", item(activity, 1).path);
        assertEquals("Mix", item(activity, 2).path);
        // Four of the eight rows remain in the database after the screen opens, so pruning removes
        // rows from storage as well as from the list.
        assertEquals(Arrays.asList(ONE, ONE, TWO, THREE), stored());
    }

    @Test
    public void aTapReopensTheSourceAndAllSongsGoThroughLoadSongs() throws Exception {
        BookmarksTest.playable(TWO);
        String folder = new File(TWO).getParent();
        // The row at time 1 has an empty list name and is older, so it sits at row 1. The folder
        // row for TWO, at time 2, is row 0.
        row(1, 6, "", null, 3, THREE, 40);
        row(2, 1, folder, null, 2, TWO, 1500);
        HistoryActivity activity = open();
        // Tapping row 1 is expected to go through LoadSongsActivity and close the screen.
        activity.listView.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadSongsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A new activity is needed because the first one is finishing.
        activity = open();
        activity.listView.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(TWO, player.getDiscNumber());
        // Row 0 names TWO in the Alpha folder, where 01.mp3 and 02.mp3 sort so that TWO is at
        // index 1.
        assertEquals(1, player.getQueueIndex());
    }

    @Test
    public void longPressDeletesARowAndTheDrawerClearsTheHistory() {
        row(1, 1, new File(ONE).getParent(), null, 1, ONE, 0);
        row(2, 1, new File(TWO).getParent(), null, 2, TWO, 0);
        HistoryActivity activity = open();
        // Newest first puts TWO, at time 2, on row 0. Row 0 of "longClickDialog" deletes it, which
        // leaves only ONE.
        activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, 0, 0);
        choose(activity, "longClickDialog", 0);
        assertEquals(1, activity.listView.getCount());
        assertEquals(Arrays.asList(ONE), stored());

        ListView drawer = (ListView) activity.findViewById(R.id.drawerlist);
        // Row 0 of the drawer clears the whole history, after which the empty view is shown.
        drawer.performItemClick(null, 0, 0);
        idle();
        assertEquals(0, activity.listView.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_view_empty).getVisibility());
        assertEquals(0, dao.getAll().size());
    }

    @Test
    public void aWidgetLaunchGoesOnToBookmarksOrBackToThePlayer() {
        Intent widget = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                .putExtra("com.beldazo.android.player_jb.homewidget.starthistory", true);
        // With the starthistory extra set, the buttons hand off to another screen and close this
        // one. Each branch uses a fresh activity because the first one finishes.
        HistoryActivity activity = open(widget);
        activity.findViewById(R.id.bookmarks_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarksActivity.class.getName(), started.getComponent().getClassName());
        // The start flag is passed on to BookmarksActivity under its own startbookmarks key.
        assertTrue(started.getBooleanExtra("com.beldazo.android.player_jb.homewidget.startbookmarks", false));
        assertTrue(activity.isFinishing());

        activity = open(widget);
        activity.findViewById(R.id.play_button).performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
