/*
 * Tests the playlist-adding, track-info and song-info screens against the library that
 * LibraryFixture scans and a bound player service. setUp() scans, binds and builds a plain host
 * activity, which each test uses to launch screens. start() then builds the last intent the host
 * recorded, because Robolectric records startActivity calls rather than running them. await()
 * polls until the activity finishes or the view shows the text, so background loading can end.
 * Results are read back as playlist lines, view text, toasts and player state.
 */
package com.beldazo.android.player_jb.widget;

import static com.beldazo.android.player_jb.LibraryFixture.ONE;
import static com.beldazo.android.player_jb.LibraryFixture.TWO;
import static com.beldazo.android.player_jb.LibraryFixture.choose;
import static com.beldazo.android.player_jb.LibraryFixture.enter;
import static com.beldazo.android.player_jb.LibraryFixture.idle;
import static com.beldazo.android.player_jb.LibraryFixture.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.beldazo.android.player_jb.LibraryFixture;
import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.media.HistoryDbHelper;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.media.SongQueryStore;
import com.beldazo.android.player_jb.service.IAudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryInfoTest {
    private IAudioPlayer player;
    private Activity host;
    /**
     * Reads ids by name and by path under the same stored music path that the fixture scanned.
     */
    private MediaLibrary library;

    @Before
    public void setUp() throws Exception {
        LibraryFixture.scanMusic();
        player = LibraryFixture.bindPlayer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        library = new MediaLibrary(host, MyApp.getStoredPath());
    }

    private <T extends Activity> T start(Class<T> type) {
        // Each call takes the host's next recorded intent, so every launch must be followed by its
        // own start() before the next launch.
        T activity = Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    private static void await(Activity activity, TextView view, String text) throws InterruptedException {
        // Stops after 50 tries at 100 ms, about five seconds. With a null view the text can never
        // match, so only finishing ends the wait early.
        for (int i = 0; i < 50 && !activity.isFinishing() && !text.equals(view == null ? null : view.getText().toString()); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    @Test
    public void theAddingScreenPutsAFoldersAnArtistsAndAGenresTracksIntoAPlaylist() throws Exception {
        PlaylistAddingActivity.startAddingMode1(host, "Folder", new File(ONE).getParent());
        // The null view means wait until the adding screen finishes, so each playlist is written
        // before the next mode starts.
        await(start(PlaylistAddingActivity.class), null, "");
        PlaylistAddingActivity.startAddingMode2(host, "Artist", "Ann");
        await(start(PlaylistAddingActivity.class), null, "");
        PlaylistAddingActivity.startAddingMode3(host, "Genre", library.getGenreIdByName("Rock"));
        PlaylistAddingActivity adding = start(PlaylistAddingActivity.class);
        await(adding, null, "");
        assertTrue(adding.isFinishing());
        // Each of the three sources picks both ONE and TWO, so every playlist holds both files in
        // that order.
        assertEquals(Arrays.asList(ONE, TWO), lines("Folder"));
        assertEquals(Arrays.asList(ONE, TWO), lines("Artist"));
        assertEquals(Arrays.asList(ONE, TWO), lines("Genre"));
    }

    @Test
    public void moreInfoShowsTheTagsAndKeepsTheRating() throws Exception {
        MoreInfoActivity.launch(host, ONE);
        MoreInfoActivity info = start(MoreInfoActivity.class);
        assertEquals(Arrays.asList("One", "Ann", "Alpha", "1", ONE), Arrays.asList(info.titleView.getText().toString(),
                info.artistView.getText().toString(), info.albumView.getText().toString(),
                info.trackNumberView.getText().toString(), info.pathView.getText().toString()));
        // The comment view fills later than the other fields, so the test waits for Rock before
        // checking it.
        await(info, info.commentView, "Rock");
        assertEquals("Rock", info.commentView.getText().toString());
        // Calls the listener directly as a user change (fromUser true), so the rating of 4 is
        // stored.
        info.ratingBar.getOnRatingBarChangeListener().onRatingChanged(info.ratingBar, 4f, true);

        // A fresh screen for the same path must read 4 back, so the rating outlives the first
        // activity.
        MoreInfoActivity.launch(host, ONE);
        assertEquals(4f, start(MoreInfoActivity.class).ratingBar.getRating(), 0f);
    }

    @Test
    public void songInfoStepsThroughTheQueueAndActsOnTheShownEntry() throws Exception {
        SQLiteDatabase history = new HistoryDbHelper(host).getWritableDatabase();
        // Stores ONE with 50 in the history database before the screen opens; the 50 comes back
        // later as the toast text via formatDuration.
        new SongQueryStore(history).push(ONE, 50);
        history.close();
        player.isBandEnabled(player.queryIndex(library.getAlbumIdForPath(TWO), TWO));
        host.startActivity(new Intent(host, SongInfoBrowserActivity.class));
        SongInfoBrowserActivity info = start(SongInfoBrowserActivity.class);
        TextView title = (TextView) info.findViewById(R.id.info_title);
        // After the player call above with TWO's queue index, the screen opens on Two, entry 2 of
        // 2.
        assertEquals("Two", title.getText().toString());
        assertEquals("2/2", ((TextView) info.findViewById(R.id.info_track_count)).getText().toString());
        info.findViewById(R.id.add).performClick();
        assertEquals("One", title.getText().toString());
        // The add click stepped to One, and after these two search clicks the title must still
        // read One.
        info.findViewById(R.id.search).performClick();
        info.findViewById(R.id.search).performClick();
        assertEquals("One", title.getText().toString());

        info.findViewById(R.id.select).performClick();
        assertTrue(info.dialog.isShowing());
        // Choice 1 leads through the add-to-playlist dialog to a new playlist named by enter(),
        // which must then hold only ONE, the entry shown.
        info.playlistChoiceListener.onItemClick(1);
        choose(info, "addToPlaylistDialog", 0);
        String name = enter(info, "newPlaylistDialog", null);
        assertEquals(Arrays.asList(ONE), lines(name));

        // Choice 2 opens a second dialog for the shown entry One; its first item makes the player
        // report ONE and toasts the stored 50 as formatDuration gives it.
        info.playlistChoiceListener.onItemClick(2);
        assertTrue(info.dialog.isShowing());
        info.newPlaylistListener.onItemClick(0);
        idle();
        assertEquals(SongInfoBrowserActivity.formatDuration(50), ShadowToast.getTextOfLatestToast());
        assertEquals(ONE, player.getDiscNumber());

        // After another add click, choice 2 only gives the not_added_queue toast, while choice 0
        // makes the player report TWO.
        info.findViewById(R.id.add).performClick();
        info.playlistChoiceListener.onItemClick(2);
        idle();
        assertEquals(info.getString(R.string.not_added_queue), ShadowToast.getTextOfLatestToast());
        info.playlistChoiceListener.onItemClick(0);
        assertEquals(TWO, player.getDiscNumber());
    }
}
