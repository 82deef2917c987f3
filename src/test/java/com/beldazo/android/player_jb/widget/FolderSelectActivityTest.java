/*
 * Drives the folder picker on folders made by the shared helper, with the real player service
 * bound. Each test sets the static current folder before building the activity, since open() gives
 * the start folder only that way. rows() reads the list back as name strings, and back() sends a
 * Back key and then lets queued work run. The first test checks that a hidden folder and a file
 * are left out, that a tap goes down and updates the path view, and that OK hands the path to the
 * static callback; the second checks that Back restores the parent's scroll offset and closes the
 * picker at /.
 */
package com.beldazo.android.player_jb.widget;

import static com.beldazo.android.player_jb.FilerActivityTest.click;
import static com.beldazo.android.player_jb.FilerActivityTest.folder;
import static com.beldazo.android.player_jb.FilerActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.beldazo.android.player_jb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The music-folder picker on folders the test makes, with the real player service bound.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderSelectActivityTest {
    @BeforeClass
    public static void realServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void browsingDownAndOkHandsThePickedFolderToTheCallback() throws Exception {
        // Trailing slashes mark folders; only ../ and Music/ are expected, so .hidden/ and
        // song.mp3 must not be listed.
        File dir = folder("pick", "Music/", ".hidden/", "song.mp3");
        final List<String> picked = new ArrayList<String>();
        // The callback is static and set before open, so it collects whatever path OK hands out.
        FolderSelectActivity.setFolderCallback(picked::add);
        FolderSelectActivity a = open(dir.getPath());
        assertEquals(Arrays.asList("../", "Music/"), rows(a));
        // Row 1 is Music/, because row 0 is the parent row ../.
        click(a.folderList, 1);
        assertEquals(new File(dir, "Music").getPath(), ((TextView) a.findViewById(R.id.folder_select_path)).getText().toString());
        a.findViewById(R.id.ok_button).performClick();
        assertEquals(Arrays.asList(new File(dir, "Music").getPath()), picked);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backGoesUpToTheRowItWasOnAndClosesAtTheRoot() throws Exception {
        String[] names = new String[40];
        for (int i = 0; i < names.length; i++) {
            // Two-digit names d00 to d39 keep the rows sorted by number, so row n + 1 is d(n)
            // behind the ../ row.
            names[i] = String.format("d%02d/", i);
        }
        File dir = folder("pickscroll", names);
        FolderSelectActivity a = open(dir.getPath());
        // Scrolls so row 20 is first; after going down into a folder and pressing Back, the picker
        // must restore this offset.
        a.folderList.setSelectionFromTop(20, 0);
        idle();
        // Row 25 is d24, since row 0 is ../.
        click(a.folderList, 25);
        assertEquals(new File(dir, "d24").getPath(), FolderSelectActivity.currentFolder);
        back(a);
        assertEquals(dir.getPath(), FolderSelectActivity.currentFolder);
        assertEquals(20, a.folderList.getFirstVisiblePosition());

        FolderSelectActivity root = open("/");
        // At / there is no parent row, and proc/ is filtered out as a system folder.
        assertTrue(!rows(root).contains("../") && !rows(root).contains("proc/"));
        back(root);
        // At the root Back has no folder to go up to, so it finishes the activity.
        assertTrue(root.isFinishing());
    }

    static FolderSelectActivity open(String path) {
        FolderSelectActivity.setCurrentFolder(path);
        FolderSelectActivity a = Robolectric.buildActivity(FolderSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FolderSelectActivity.class)).setup().get();
        idle();
        return a;
    }

    static List<String> rows(FolderSelectActivity a) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < a.folderList.getCount(); i++) {
            rows.add((String) a.folderList.getItemAtPosition(i));
        }
        return rows;
    }

    static void back(FolderSelectActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
