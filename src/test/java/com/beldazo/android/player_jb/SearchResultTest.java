/*
 * Drives the search results screen under Robolectric over the songs the library fixture scans in,
 * checking hit order and word filtering, what a tap hands to the library screen, and what the
 * long-press menus do. setUp scans the music and binds the player before each test, so every query
 * sees the same library. open starts the activity with an intent from search, and later queries
 * reach that same activity through controller.newIntent. rows reads the adapter again on each
 * call, so it always reflects the latest query.
 */
package com.beldazo.android.player_jb;

import static com.beldazo.android.player_jb.LibraryFixture.THREE;
import static com.beldazo.android.player_jb.LibraryFixture.TWO;
import static com.beldazo.android.player_jb.LibraryFixture.choose;
import static com.beldazo.android.player_jb.LibraryFixture.enter;
import static com.beldazo.android.player_jb.LibraryFixture.idle;
import static com.beldazo.android.player_jb.LibraryFixture.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldazo.android.player_jb.widget.MoreInfoActivity;
import com.beldazo.android.player_jb.widget.PlaylistAddingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search results over the library fixture's songs (Ann: One, Two on Alpha; Bob: Three on Beta). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {
    /**
     * Kept so a test can send further search intents to the activity it already opened.
     */
    private ActivityController<SearchResultActivity> controller;
    private SearchResultActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        LibraryFixture.scanMusic();
        LibraryFixture.bindPlayer();
    }

    /**
     * Builds the intent a system search would send: ACTION_SEARCH with the query and an app-data
     * bundle whose fromWidgetKey flag is true; the tap test checks that this flag is carried over
     * to the library intent.
     */
    private static Intent search(String query) {
        Bundle appData = new Bundle();
        appData.putBoolean(SearchResultActivity.fromWidgetKey, true);
        return new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra(SearchManager.QUERY, query).putExtra(SearchManager.APP_DATA, appData);
    }

    private void open(String query) {
        // setup() takes the activity through create, start and resume; idle then runs posted
        // main-looper work before rows or clicks read the list.
        controller = Robolectric.buildActivity(SearchResultActivity.class, search(query)).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.list);
        idle();
    }

    private View row(int row) {
        // Asks the adapter for a new view with no recycled view, so the text comes from the
        // adapter's current data rather than from whatever the ListView has laid out.
        return list.getAdapter().getView(row, null, list);
    }

    private List<String> rows() {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is flattened to primary and secondary text joined by "|"; artist and album
            // hits have an empty secondary text, so they read as "Ann|" or "Beta|".
            texts.add(((TextView) row(i).findViewById(R.id.primaryText)).getText() + "|"
                    + ((TextView) row(i).findViewById(R.id.secondaryText)).getText());
        }
        return texts;
    }

    private void press(int row) {
        // Calls the long-click listener directly, passing the row as both position and id, then
        // idles so any dialog it posts is showing before choose looks for it.
        list.getOnItemLongClickListener().onItemLongClick(list, row(row), row, row);
        idle();
    }

    @Test
    public void hitsComeAsArtistsAlbumsThenSongsAndEveryWordMustMatch() {
        open("t");
        // Only the album Beta and the songs Two and Three contain a "t"; Ann, Bob, Alpha and One
        // do not, so the album comes before the songs.
        assertEquals(Arrays.asList("Beta|", "Two|Ann - Alpha", "Three|Bob - Beta"), rows());
        assertEquals("t", activity.getSupportActionBar().getTitle().toString());
        // "a n" requires both words: Ann has both, while Alpha and Beta have no "n" and One has no
        // "a", so only Ann is left.
        controller.newIntent(search("a n"));
        assertEquals(Arrays.asList("Ann|"), rows());
        // Bob has both "o" and "b"; One and Two lack "b", and Beta lacks "o".
        controller.newIntent(search("o b"));
        assertEquals(Arrays.asList("Bob|"), rows());
        controller.newIntent(search(""));
        List<String> all = rows();
        // A query that is only a space must give the same list as an empty query; the test doesn't
        // pin down what that list holds.
        controller.newIntent(search(" "));
        assertEquals(all, rows());
    }

    @Test
    public void aTapHandsTheHitToTheLibrary() {
        open("three");
        list.performItemClick(row(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), started.getComponent().getClassName());
        // For the single song hit Three the library gets kind "3", the song's path as data and its
        // album name.
        assertEquals("3", started.getStringExtra(SearchResultActivity.kindKey));
        assertEquals(THREE, started.getStringExtra(SearchResultActivity.dataKey));
        assertEquals("Beta", started.getStringExtra(SearchResultActivity.albumKey));
        assertTrue(started.getBooleanExtra(SearchResultActivity.fromWidgetKey, false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressAddsSongsAlbumsAndArtistsToPlaylistsOrShowsMoreInfo() {
        open("t");
        // Row 1 is the song Two: its first menu entry leads to the playlist picker, whose entry 0
        // asks for a new playlist name, here "Mine".
        press(1);
        choose(activity, "longClickDialog", 0);
        choose(activity, "addToPlaylistDialog", 0);
        enter(activity, "newPlaylistDialog", "Mine");
        assertEquals(Arrays.asList(TWO), lines("Mine"));
        press(0);
        // Row 0 is the album Beta; picker entry 1 now adds to "Mine", so Beta's one song Three is
        // appended after Two.
        choose(activity, "albumLongClickDialog", 0);
        choose(activity, "addToPlaylistDialog", 1);
        assertEquals(Arrays.asList(TWO, THREE), lines("Mine"));

        press(2);
        // Row 2 is the song Three; its second menu entry starts the more-info screen with the
        // song's path.
        choose(activity, "longClickDialog", 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(THREE, started.getStringExtra("songPath"));

        // A new activity is built, and its single hit, row 0, is the artist Ann; here picker entry
        // 1 starts PlaylistAddingActivity instead of adding at once.
        open("ann");
        press(0);
        choose(activity, "artistLongClickDialog", 0);
        choose(activity, "addToPlaylistDialog", 1);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistAddingActivity.class.getName(), started.getComponent().getClassName());
    }
}
