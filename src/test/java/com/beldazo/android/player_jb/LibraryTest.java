/*
 * Drives LibraryActivity under Robolectric through its list levels, taps, long presses, dialogs
 * and launch extras. A music fixture is scanned and a player is bound before each test. Each
 * helper sets LibraryActivity's static mode before building the activity, acts on rows through the
 * list's adapter and listeners, and drains the main looper so assertions see settled state. The
 * checks read the static currentMode and selection fields, row titles, playlist file lines, the
 * player interface and the next started activity. Those static fields outlive a single activity,
 * so a test assigns the selections a mode reads before opening that mode.
 */
package com.beldazo.android.player_jb;

import static com.beldazo.android.player_jb.LibraryFixture.ONE;
import static com.beldazo.android.player_jb.LibraryFixture.THREE;
import static com.beldazo.android.player_jb.LibraryFixture.TWO;
import static com.beldazo.android.player_jb.LibraryFixture.choose;
import static com.beldazo.android.player_jb.LibraryFixture.enter;
import static com.beldazo.android.player_jb.LibraryFixture.idle;
import static com.beldazo.android.player_jb.LibraryFixture.lines;
import static com.beldazo.android.player_jb.LibraryFixture.playlist;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.beldazo.android.player_jb.media.M3uPlaylist;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.widget.LoadSongsActivity;
import com.beldazo.android.player_jb.widget.MoreInfoActivity;
import com.beldazo.android.player_jb.widget.PlaylistAddingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Queried after taps to see what the library handed to playback; reassigned in setUp for each
     * test.
     */
    private IAudioPlayer player;

    /**
     * The library is scanned before the player is bound, so every test starts from the fixture
     * tracks and holds a player interface to query.
     */
    @Before
    public void setUp() throws Exception {
        LibraryFixture.scanMusic();
        player = LibraryFixture.bindPlayer();
    }

    /**
     * The static mode has to be set before the build, because setup() runs the create, start and
     * resume steps at once. idle() then runs work those steps posted, so the list is filled before
     * the caller reads it.
     */
    private LibraryActivity open(int mode, Intent intent) {
        LibraryActivity.setMode(mode);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * An intent with no extras, so the activity falls through to the mode passed in.
     */
    private LibraryActivity open(int mode) {
        return open(mode, new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class));
    }

    /**
     * Asks the adapter for a new row view (no convert view), so background and title reflect what
     * the adapter builds for that position now.
     */
    private static View row(ListView list, int row) {
        return list.getAdapter().getView(row, null, list);
    }

    /**
     * Position and id are both passed as the row index. The looper is drained afterwards so any
     * level change, dialog or playback the click triggers has run.
     */
    private static void tap(LibraryActivity activity, int row) {
        activity.listView.performItemClick(row(activity.listView, row), row, row);
        idle();
    }

    /**
     * currentMode is static, so it can be checked after the tap even when the tap finishes the
     * activity.
     */
    private static void tap(LibraryActivity activity, int row, int expectedMode) {
        tap(activity, row);
        assertEquals(expectedMode, LibraryActivity.currentMode);
    }

    /**
     * Calls the long-click listener directly instead of dispatching touches; it throws if the list
     * has no such listener.
     */
    private static void press(LibraryActivity activity, int row) {
        activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, row(activity.listView, row), row, row);
        idle();
    }

    /**
     * Only an ACTION_DOWN is sent, with no matching ACTION_UP, and the mode is checked at once
     * without idling.
     */
    private static void back(LibraryActivity activity, int expectedMode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(expectedMode, LibraryActivity.currentMode);
    }

    /**
     * The adapter's items are cast to LibraryItem; a different item type fails here with
     * ClassCastException.
     */
    private static String title(LibraryActivity activity, int row) {
        return ((LibraryItem) activity.listView.getItemAtPosition(row)).title;
    }

    /**
     * Builds a new MediaLibrary on the stored music folder for each lookup and returns the album
     * id for that track path.
     */
    private static String albumId(String path) {
        return new MediaLibrary(RuntimeEnvironment.getApplication(), MyApp.getStoredPath()).getAlbumIdForPath(path);
    }

    /**
     * Selects the album of fixture track ONE under the name Alpha, then opens mode 7, which lists
     * that album's tracks.
     */
    private LibraryActivity openAlpha() {
        LibraryActivity.selectedName = "Alpha";
        LibraryActivity.selectedId = albumId(ONE);
        return open(7);
    }

    /**
     * f.get(null) works only because the field is static; LoadSongsActivity keeps its request in
     * static fields, so values set by the library remain readable afterwards.
     */
    private static Object loadSongs(String field) throws Exception {
        java.lang.reflect.Field f = LoadSongsActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * The top level shows 5 rows. Row 1 leads to mode 3, whose row 0 leads to mode 7 listing One
     * and Two, and each Back climbs exactly one level.
     */
    @Test
    public void levelsOpenDownwardsAndBackClimbsOneLevel() {
        LibraryActivity activity = open(1);
        assertEquals(5, activity.listView.getCount());
        tap(activity, 1, 3);
        assertEquals("Beta", title(activity, 1));
        tap(activity, 0, 7);
        assertEquals(Arrays.asList("One", "Two"), Arrays.asList(title(activity, 0), title(activity, 1)));
        back(activity, 3);
        back(activity, 1);
        // No mode is asserted for row 2, but the Backs below show it is mode 4. Its row 0 then
        // leads to mode 8, which starts with an "any album" row ahead of Alpha.
        tap(activity, 2);
        tap(activity, 0, 8);
        assertEquals(activity.getString(R.string.library_any_album), title(activity, 0));
        assertEquals("Alpha", title(activity, 1));
        tap(activity, 0, 12);
        assertEquals(2, activity.listView.getCount());
        back(activity, 8);
        tap(activity, 1, 9);
        back(activity, 8);
        back(activity, 4);
        back(activity, 1);
        // The Back below shows row 3 leads to mode 5. Its row 0 sets selectedGenre to Jazz and
        // opens mode 13 with a single row.
        tap(activity, 3);
        tap(activity, 0, 13);
        assertEquals("Jazz", LibraryActivity.selectedGenre);
        assertEquals(1, activity.listView.getCount());
        back(activity, 5);
        back(activity, 1);
        tap(activity, 0, 11);
        assertEquals(3, activity.listView.getCount());
        // Back from mode 11 returns to 1. A second Back at the top keeps mode 1 and finishes the
        // activity instead of climbing.
        back(activity, 1);
        back(activity, 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapPlaysFromTheListItCameFrom() throws Exception {
        // Row 1 of the Alpha album is fixture track TWO. Tapping it plays at once and closes the
        // library, with getPlaylistName set to that album's id.
        LibraryActivity activity = openAlpha();
        tap(activity, 1);
        assertTrue(activity.isFinishing());
        assertEquals(3, player.getQueueIndex());
        assertEquals(albumId(ONE), player.getPlaylistName());
        assertEquals(TWO, player.getDiscNumber());

        // The playlist holds a path that is not in the library. Tapping that row 1 leaves the
        // activity open, while row 2 (THREE) plays and closes it.
        playlist("Mix", ONE, "/gone.mp3", THREE);
        LibraryActivity.selectedPlaylist = "Mix";
        activity = open(6);
        tap(activity, 1);
        assertFalse(activity.isFinishing());
        tap(activity, 2);
        assertTrue(activity.isFinishing());
        assertEquals(2, player.getQueueIndex());
        assertEquals("Mix", player.getPlaylistName());
        assertEquals(THREE, player.getDiscNumber());

        // These selections feed modes 12 and 13 below; the genre id is looked up through
        // MediaLibrary by name, not hard-coded.
        LibraryActivity.selectedArtist = "Bob";
        LibraryActivity.selectedGenre = "Jazz";
        LibraryActivity.selectedGenreId = new MediaLibrary(activity, MyApp.getStoredPath()).getGenreIdByName("Jazz");
        // In modes 11, 12 and 13 a tap does not play directly but starts LoadSongsActivity with
        // the mode and the chosen song in its static fields. THREE sits at row 1 in mode 11 and at
        // row 0 in the other two.
        for (int mode : new int[] { 11, 12, 13 }) {
            activity = open(mode);
            tap(activity, mode == 11 ? 1 : 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoadSongsActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(mode, loadSongs("mode"));
            assertEquals(THREE, loadSongs("songTitle"));
        }
        // Read once, after all three modes have run, from the static fields as the last open left
        // them.
        assertEquals("Bob", loadSongs("album"));
        assertEquals("Jazz", loadSongs("artist"));
    }

    @Test
    public void aTrackGoesIntoANewPlaylistUnderTheNextFreeNameThenAnExistingOneAndShowsItsInfo() {
        // Row 1 of the album is TWO. Option 0 of the track menu opens the playlist chooser, where
        // option 0 asks for a new playlist name.
        LibraryActivity activity = openAlpha();
        press(activity, 1);
        choose(activity, "albumContentLongClickDialog", 0);
        choose(activity, "addToPlaylistDialog", 0);
        // With no text entered, the new playlist gets the default name numbered 1.
        // M3uPlaylist.nextFreeName then moves on to number 2, because name 1 now exists.
        String name = enter(activity, "newPlaylistDialog", null);
        assertEquals(String.format(MyApp.getLocale(), activity.getString(R.string.default_playlist_name), 1), name);
        assertEquals(Arrays.asList(TWO), lines(name));
        assertEquals(String.format(MyApp.getLocale(), activity.getString(R.string.default_playlist_name), 2),
                new M3uPlaylist(activity, MyApp.getPlaylistsDir()).nextFreeName());

        // Option 1 in the chooser picks the existing playlist, and ONE (row 0) is appended after
        // TWO rather than replacing it.
        press(activity, 0);
        choose(activity, "albumContentLongClickDialog", 0);
        choose(activity, "addToPlaylistDialog", 1);
        assertEquals(Arrays.asList(TWO, ONE), lines(name));

        // Option 1 of the track menu opens MoreInfoActivity, with the track's path in the songPath
        // extra.
        press(activity, 0);
        choose(activity, "albumContentLongClickDialog", 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ONE, started.getStringExtra("songPath"));
    }

    @Test
    public void playlistsAreListedByNameAndRemovingALineRewritesTheFile() throws Exception {
        // Alpha holds a path missing from the library. In mode 2 the playlists appear as Alpha
        // then beta, and opening Alpha shows the missing entry by its file name.
        playlist("beta", ONE);
        playlist("Alpha", ONE, "/gone.mp3", THREE);
        LibraryActivity activity = open(2);
        assertEquals(Arrays.asList("Alpha", "beta"), Arrays.asList(title(activity, 0), title(activity, 1)));
        tap(activity, 0, 6);
        assertEquals("gone.mp3", title(activity, 1));
        // Option 1 of the playlist-row menu removes the long-pressed line. The file is rewritten
        // without it and the list shrinks to the two remaining rows.
        press(activity, 1);
        choose(activity, "playlistContentLongClickDialog", 1);
        assertEquals(Arrays.asList(ONE, THREE), lines("Alpha"));
        assertEquals(2, activity.listView.getCount());
        back(activity, 2);
    }

    @Test
    public void anAlbumGoesIntoAPlaylistWholeAndAnArtistThroughTheAddingScreen() {
        // Long-pressing the first album in mode 3 and adding it to a new playlist called Whole
        // writes both of its tracks, ONE then TWO.
        LibraryActivity activity = open(3);
        press(activity, 0);
        choose(activity, "albumLongClickDialog", 0);
        choose(activity, "addToPlaylistDialog", 0);
        enter(activity, "newPlaylistDialog", "Whole");
        assertEquals(Arrays.asList(ONE, TWO), lines("Whole"));

        // For an artist, option 1 of the chooser does not write a file here; it starts
        // PlaylistAddingActivity instead.
        back(activity, 1);
        tap(activity, 2);
        press(activity, 1);
        choose(activity, "artistLongClickDialog", 0);
        choose(activity, "addToPlaylistDialog", 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistAddingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void renameRefusesATakenNameAndDeleteClearsThePlayersSource() throws Exception {
        playlist("Mix", ONE);
        playlist("Other", TWO);
        LibraryActivity.selectedPlaylist = "Mix";
        LibraryActivity activity = open(6);
        // The playlist's own menu hangs off the header list, not the track list; its long-click
        // listener is called with a null view at position 0.
        ListView header = (ListView) activity.findViewById(R.id.HeaderListView);
        header.getOnItemLongClickListener().onItemLongClick(header, null, 0, 0);
        idle();
        choose(activity, "playlistLongClickDialog", 0);
        // Other already exists, so this rename is refused and Mix keeps its content. Renaming to
        // Mine moves the file and updates selectedPlaylist.
        enter(activity, "renamePlaylistDialog", "Other");
        assertEquals(Arrays.asList(ONE), lines("Mix"));
        enter(activity, "renamePlaylistDialog", "Mine");
        assertFalse(new File(MyApp.getPlaylistsDir(), "Mix.m3u8").exists());
        assertEquals(Arrays.asList(ONE), lines("Mine"));
        assertEquals("Mine", LibraryActivity.selectedPlaylist);

        // The player is pointed at Mine before deleting it. After the delete, getQueueIndex
        // reports 0, the screen falls back to mode 2, and only the Other playlist is listed.
        player.openWithOffset("Mine", 1, ONE);
        header.getOnItemLongClickListener().onItemLongClick(header, null, 0, 0);
        idle();
        choose(activity, "playlistLongClickDialog", 1);
        enter(activity, "playlistDeleteConfirmationDialog", null);
        assertFalse(new File(MyApp.getPlaylistsDir(), "Mine.m3u8").exists());
        assertEquals(0, player.getQueueIndex());
        assertEquals(2, LibraryActivity.currentMode);
        assertEquals(1, activity.listView.getCount());
    }

    @Test
    public void rearrangeMovesAndDropsLinesAndSavesThemBack() throws Exception {
        // Option 2 of the track menu starts RearrangeActivity. That activity is then built from
        // the started intent, so it gets the same extras the library sent.
        playlist("Mix", ONE, TWO, THREE);
        LibraryActivity.selectedPlaylist = "Mix";
        LibraryActivity library = open(6);
        press(library, 0);
        choose(library, "playlistContentLongClickDialog", 2);
        Intent started = shadowOf(library).getNextStartedActivity();
        RearrangeActivity activity = Robolectric.buildActivity(RearrangeActivity.class, started).setup().get();
        idle();
        // Clicking rows 0 and 2 and then long-pressing row 0 turns ONE, TWO, THREE into THREE, ONE
        // once saved. Saving also finishes the screen and reloads the library list to two rows.
        activity.trackList.performItemClick(null, 0, 0);
        activity.trackList.performItemClick(null, 2, 2);
        activity.trackList.getOnItemLongClickListener().onItemLongClick(activity.trackList, null, 0, 0);
        activity.findViewById(R.id.rearrange_save).performClick();
        idle();
        assertEquals(Arrays.asList(THREE, ONE), lines("Mix"));
        assertTrue(activity.isFinishing());
        assertEquals(2, library.listView.getCount());
    }

    @Test
    public void aSearchHitOpensItsAlbumOrArtistOrPlaysItsSong() throws Exception {
        // Search kind 2 carries an album name and id and opens that album's tracks in mode 7, even
        // though mode 1 was requested.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)
                .putExtra(SearchResultActivity.kindKey, "2").putExtra(SearchResultActivity.albumKey, "Beta")
                .putExtra(SearchResultActivity.albumIdKey, albumId(THREE));
        LibraryActivity activity = open(1, intent);
        assertEquals(7, LibraryActivity.currentMode);
        assertEquals("Three", title(activity, 0));

        // putExtra returns the same intent, so the later opens still carry the album extras; only
        // the kind key decides which branch runs. Kind 1 with an artist opens mode 8.
        activity = open(1, intent.putExtra(SearchResultActivity.kindKey, "1").putExtra(SearchResultActivity.artistKey, "Ann"));
        assertEquals(8, LibraryActivity.currentMode);
        assertEquals("Alpha", title(activity, 1));

        // Kind 3 with a track path plays it, finishes the activity and leaves currentMode at 0.
        activity = open(1, intent.putExtra(SearchResultActivity.kindKey, "3").putExtra(SearchResultActivity.dataKey, THREE));
        assertTrue(activity.isFinishing());
        assertEquals(THREE, player.getDiscNumber());
        assertEquals(0, LibraryActivity.currentMode);
    }

    @Test
    public void reopeningFollowsThePlayersSourceAndMarksThePlayingRow() throws Exception {
        // Playing row 1 of Alpha makes that album the player's source. Opening mode 0 then goes to
        // mode 7 and highlights row 1 with the theme's colour, while other rows get colour 0.
        tap(openAlpha(), 1);
        LibraryActivity activity = open(0);
        assertEquals(7, LibraryActivity.currentMode);
        assertEquals(0, ((ColorDrawable) row(activity.listView, 0).getBackground()).getColor());
        assertEquals(ThemeManager.getHighlightColor(activity), ((ColorDrawable) row(activity.listView, 1).getBackground()).getColor());
    }

    @Test
    public void theHomeWidgetOpensThePlaylistsAndItsButtonsLeadOn() throws Exception {
        playlist("Mix", ONE);
        // With both home-widget flags set, the activity opens in mode 2 (playlists) rather than
        // the requested mode 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)
                .putExtra("com.beldazo.android.player_jb.homewidget.startplaylists", true)
                .putExtra("com.beldazo.android.player_jb.homewidget.initplaylists", true);
        LibraryActivity activity = open(1, intent);
        assertEquals(2, LibraryActivity.currentMode);
        assertEquals("Mix", title(activity, 0));
        // The header button starts FilerActivity with the matching folders flag and closes the
        // library.
        activity.findViewById(R.id.DynamicHeaderButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("com.beldazo.android.player_jb.homewidget.startfolders", false));
        assertTrue(activity.isFinishing());
    }
}
