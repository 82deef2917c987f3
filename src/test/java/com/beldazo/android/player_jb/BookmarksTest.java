/*
 * Exercises the bookmarks list and its pad screens against .bmk files written straight into the
 * app's bookmarks directory. setUp scans the fixture music, binds the player and empties the
 * directory, so each test sees only the files it writes. mark builds and saves one Bookmark, and
 * open starts the activity and idles. press, choose and pad replay a long press, a dialog choice
 * and the key taps on the pad that choice starts. Assertions read results back through the store,
 * the list adapter and the bound player.
 */
package com.beldazo.android.player_jb;

import static com.beldazo.android.player_jb.LibraryFixture.ONE;
import static com.beldazo.android.player_jb.LibraryFixture.TWO;
import static com.beldazo.android.player_jb.LibraryFixture.choose;
import static com.beldazo.android.player_jb.LibraryFixture.enter;
import static com.beldazo.android.player_jb.LibraryFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.view.View;
import android.widget.TextView;

import com.beldazo.android.player_jb.media.Bookmark;
import com.beldazo.android.player_jb.media.BookmarkStore;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.widget.BookmarkPitchSettingActivity;
import com.beldazo.android.player_jb.widget.BookmarkSpeedSettingActivity;
import com.beldazo.android.player_jb.widget.LoadSongsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;

/** The bookmarks screen and its speed and pitch pads on .bmk files the test writes for the library fixture's songs. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    private IAudioPlayer player;
    private BookmarkStore store;
    private String folder;

    @Before
    public void setUp() throws Exception {
        LibraryFixture.scanMusic();
        player = LibraryFixture.bindPlayer();
        store = new BookmarkStore(MyApp.getBookmarksDir());
        // Deletes every bookmark file left from an earlier test so row counts start from zero.
        for (File file : store.listBookmarkFiles()) {
            file.delete();
        }
        // The folder holding the fixture songs, used below as the listName of most marks.
        folder = new File(ONE).getParent();
    }

    /**
     * a and b go to position and positionB, and number is always 1. The bookmark is saved at once,
     * so tests that set more fields afterwards must call store.update again.
     */
    private Bookmark mark(String file, int type, String listName, String album, String path, int a, int b) {
        Bookmark bookmark = new Bookmark();
        bookmark.file = file;
        bookmark.type = type;
        bookmark.listName = listName;
        bookmark.album = album;
        bookmark.number = 1;
        bookmark.path = path;
        bookmark.position = a;
        bookmark.positionB = b;
        store.update(bookmark);
        return bookmark;
    }

    private static BookmarksActivity open() {
        // idle is called so that work posted during startup has run before the test reads the
        // list.
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        idle();
        return activity;
    }

    private static BookmarkItem item(BookmarksActivity activity, int row) {
        // Rows hold BookmarkItem objects; this cast fails if the adapter's item type changes.
        return (BookmarkItem) activity.bookmarkList.getItemAtPosition(row);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void press(BookmarksActivity activity, int row) {
        // Calls the long-click listener directly, with a null view and the row as both position
        // and id, instead of sending a touch gesture.
        activity.bookmarkList.getOnItemLongClickListener().onItemLongClick(activity.bookmarkList, null, row, row);
        idle();
    }

    private static <T extends Activity> T pad(BookmarksActivity activity, Class<T> type, int... buttons) {
        // Takes the next activity the bookmarks screen started and checks that it is the expected
        // pad. The pad is then built from that same Intent so any extras reach it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T pad = Robolectric.buildActivity(type, started).setup().get();
        idle();
        // Buttons are clicked in the given order, as a user would type on the pad.
        for (int button : buttons) {
            pad.findViewById(button).performClick();
        }
        return pad;
    }

    @Test
    public void listsTheBookmarksNewestFirstWithTheirSettings() throws Exception {
        // The album id of ONE becomes the list name of the type-3 bookmark 200.bmk.
        String alpha = new MediaLibrary(RuntimeEnvironment.getApplication(), MyApp.getStoredPath()).getAlbumIdForPath(ONE);
        mark("100.bmk", 1, folder, "Alpha", ONE, 0, -1);
        Bookmark album = mark("200.bmk", 3, alpha, "Alpha", TWO, 10, 5);
        album.tempoOn = true;
        album.tempo = 1.5f;
        album.comment = "chorus";
        store.update(album);
        mark("300.bmk", 1, folder, "Alpha", ONE, 10, 60);
        mark("400.bmk", 1, folder, "Alpha", folder + "/gone.mp3", 0, -1);
        mark("500.bmk", 0, folder, "Alpha", ONE, 0, -1);
        // Written by hand with only a type line, so the store meets a file lacking every other
        // field.
        FileWriter broken = new FileWriter(new File(MyApp.getBookmarksDir(), "600.bmk"));
        broken.write("type:1\n");
        broken.close();

        BookmarksActivity activity = open();
        // Six files were written, but only four rows are expected. Row 2 is 200.bmk (album detail
        // Alpha, speed icon) and row 3 is 100.bmk (01.mp3), so higher-numbered files come first.
        assertEquals(4, activity.bookmarkList.getCount());
        assertSame(activity.defaultIcon, item(activity, 0).icon);
        assertEquals(activity.getString(R.string.label_source_history), item(activity, 1).label);
        assertEquals("Alpha", item(activity, 2).detail);
        assertSame(activity.speedIcon, item(activity, 2).icon);
        assertEquals("01.mp3", item(activity, 3).fileName);
        // getView builds the row itself so its text views can be checked. For 200.bmk, the album
        // view shows the song file name, tempo shows two decimals, and the unset pitch shows " -
        // ".
        View row = activity.bookmarkList.getAdapter().getView(2, null, activity.bookmarkList);
        assertEquals("02.mp3", text(row, R.id.album));
        assertEquals("Tempo : 1.50", text(row, R.id.tempo));
        assertEquals("Pitch :  - ", text(row, R.id.pitch));
        assertEquals("chorus", text(row, R.id.comment));
    }

    /** Makes the fixture's empty file at path playable as two seconds of silence. */
    static void playable(String path) {
        // KEY_DURATION is in microseconds, so 2000000 is two seconds. The track has 44100 samples
        // per second and 2 channels, with a sample array of 44100 * 2 * 4 = 352800 bytes.
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, 2000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[44100 * 2 * 4]);
        // The decoder copies each input buffer to its output unchanged, using 4096-byte buffers on
        // both sides.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
    }

    @Test
    public void aTapPlaysTheBookmarkWithItsTempoPitchAndRange() throws Exception {
        playable(TWO);
        // A type-1 bookmark of TWO with position 500 and positionB 1500; tempo 1.5 and pitch -2
        // are then switched on.
        Bookmark bookmark = mark("100.bmk", 1, folder, "Alpha", TWO, 500, 1500);
        bookmark.tempoOn = true;
        bookmark.tempo = 1.5f;
        bookmark.pitchOn = true;
        bookmark.pitch = -2.0f;
        store.update(bookmark);
        // A newer type-7 mark, so it takes row 0 and pushes the TWO bookmark to row 1.
        mark("200.bmk", 7, "Ann", "Alpha", ONE, 10, 60);
        BookmarksActivity activity = open();
        // Tapping row 1 plays the bookmark and finishes the list. The player's getters then read
        // back the path, the tempo 1.5, the pitch -2 and the two positions 500 and 1500.
        activity.bookmarkList.performItemClick(null, 1, 1);
        assertTrue(activity.isFinishing());
        assertEquals(TWO, player.getDiscNumber());
        assertEquals(1.5f, player.getMinTempo(), 0.001f);
        assertEquals(-2.0f, player.getMaxTempo(), 0.001f);
        assertEquals(500, player.getStateCode());
        assertEquals(1500, player.getQueueSize());

        // A fresh activity is needed because the first one has finished; tapping the type-7 row
        // starts LoadSongsActivity instead of playing.
        activity = open();
        activity.bookmarkList.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadSongsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void longPressChangesTheCommentThenDeletesTheFile() {
        Bookmark bookmark = mark("100.bmk", 1, folder, "Alpha", ONE, 0, -1);
        bookmark.comment = "old";
        store.update(bookmark);
        BookmarksActivity activity = open();
        // Option 1 of the long-click dialog edits the comment. enter returns the prefilled text
        // "old" and submits "new", which reaches both the file and the visible row.
        press(activity, 0);
        choose(activity, "longClickDialog", 1);
        assertEquals("old", enter(activity, "commentInputDialog", "new"));
        assertEquals("new", store.loadBookmark("100.bmk").comment);
        assertEquals("new", text(activity.bookmarkList.getAdapter().getView(0, null, activity.bookmarkList), R.id.comment));

        press(activity, 0);
        // Option 0 deletes the bookmark: the file can no longer be loaded and the list shrinks to
        // zero rows.
        choose(activity, "longClickDialog", 0);
        assertNull(store.loadBookmark("100.bmk"));
        assertEquals(0, activity.bookmarkList.getCount());
    }

    @Test
    public void thePadsSaveSpeedAndPitchWithinTheFreeModesLimits() {
        mark("100.bmk", 1, folder, "Alpha", ONE, 0, -1);
        AdBannerManager.setAdsDisabled(true);
        BookmarksActivity activity = open();
        press(activity, 0);
        choose(activity, "longClickDialog", 2);
        // Four backspaces clear the pad, then 4.5 is typed. OK leaves the pad open and the
        // bookmark's tempo off, so 4.5 is refused with ads disabled.
        BookmarkSpeedSettingActivity speed = pad(activity, BookmarkSpeedSettingActivity.class, R.id.buttonBs, R.id.buttonBs,
                R.id.buttonBs, R.id.buttonBs, R.id.button4, R.id.buttonPoint, R.id.button5, R.id.buttonOk);
        assertFalse(speed.isFinishing());
        assertFalse(store.loadBookmark("100.bmk").tempoOn);
        // Three backspaces erase the three characters of 4.5, then 2 is typed; OK now saves tempo
        // 2.0, turns tempoOn on and closes the pad.
        for (int button : new int[] { R.id.buttonBs, R.id.buttonBs, R.id.buttonBs, R.id.button2, R.id.buttonOk }) {
            speed.findViewById(button).performClick();
        }
        assertTrue(speed.isFinishing());
        assertTrue(store.loadBookmark("100.bmk").tempoOn);
        assertEquals(2.0f, store.loadBookmark("100.bmk").tempo, 0.001f);

        press(activity, 0);
        choose(activity, "longClickDialog", 3);
        // The same clearing is followed by minus and 3, giving -3, which is saved and switches
        // pitch on.
        BookmarkPitchSettingActivity pitch = pad(activity, BookmarkPitchSettingActivity.class, R.id.buttonBs, R.id.buttonBs,
                R.id.buttonBs, R.id.buttonBs, R.id.buttonMinus, R.id.button3, R.id.buttonOk);
        assertTrue(pitch.isFinishing());
        assertEquals(-3.0f, store.loadBookmark("100.bmk").pitch, 0.001f);
        assertTrue(store.loadBookmark("100.bmk").pitchOn);

        press(activity, 0);
        choose(activity, "longClickDialog", 3);
        // Cancel closes the pad and leaves pitchOn false, so cancelling switches the stored pitch
        // off.
        pitch = pad(activity, BookmarkPitchSettingActivity.class, R.id.buttonCancel);
        assertTrue(pitch.isFinishing());
        assertFalse(store.loadBookmark("100.bmk").pitchOn);
    }
}
