/*
 * Drives the saved-folder list against a real folders.txt in the app storage folder, with the
 * player service bound for real through the system property set before any test. The first test
 * deletes the file so that opening the list writes its defaults, then taps a row and reads the
 * open file browser's title. The second writes two folders, removes one by long press and a dialog
 * choice, and checks the file, the list and the toast. Folders come from the shared
 * FilerActivityTest helpers, and open() builds the activity and lets queued work run before any
 * assertion.
 */
package com.beldazo.android.player_jb.widget;

import static com.beldazo.android.player_jb.FilerActivityTest.click;
import static com.beldazo.android.player_jb.FilerActivityTest.dialogList;
import static com.beldazo.android.player_jb.FilerActivityTest.folder;
import static com.beldazo.android.player_jb.FilerActivityTest.idle;
import static com.beldazo.android.player_jb.FilerActivityTest.longClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.beldazo.android.player_jb.FilerActivity;
import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The saved folders of folders.txt, with the real player service bound.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderListActivityTest {
    @BeforeClass
    public static void realServices() {
        // Set once in @BeforeClass, before any activity starts, so Robolectric binds the real
        // player service when the activities ask for it.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void firstUseWritesTheDefaultsAndATapOpensTheFolderInTheFiler() throws Exception {
        File app = folder("appfolder", "a.mp3");
        MyApp.setStoredPath(app.getPath());
        File list = new File(MyApp.getStorageDir(), "folders.txt");
        // Deleting the list forces the first-use path, which writes the external storage folder
        // and then the app folder, in that order.
        list.delete();
        // The file browser starts on a different folder, so the title checked after the tap can
        // only come from the service asking it to list the app folder.
        FilerActivity.setCurrentFolder(folder("before").getPath());
        FilerActivity filer = Robolectric.buildActivity(FilerActivity.class).setup().get();
        FolderListActivity a = open();
        assertEquals(Arrays.asList(Environment.getExternalStorageDirectory().getPath(), app.getPath()),
                Files.readAllLines(list.toPath()));
        assertEquals(a.getString(R.string.external_storage), item(a, 0).title);
        assertEquals(a.getString(R.string.app_folder), item(a, 1).title);
        // Row 1 is the app folder, the second default, and tapping it finishes the list screen.
        click(a.listView, 1);
        assertTrue(a.isFinishing());
        // The service asks the open file browser to list the folder again.
        assertEquals(app.getPath() + "/", filer.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void longPressRemovesTheFolderFromFoldersTxt() throws Exception {
        File list = new File(MyApp.getStorageDir(), "folders.txt");
        // Writes the list directly, replacing whatever an earlier test left in the file.
        Files.write(list.toPath(), Arrays.asList(folder("one").getPath(), folder("two").getPath()));
        FolderListActivity a = open();
        longClick(a.listView, 0);
        // The first entry of the long-press dialog removes row 0, leaving only the second folder
        // in the file, in the list and in a toast.
        click(dialogList(), 0);
        assertEquals(Arrays.asList(folder("two").getPath()), Files.readAllLines(list.toPath()));
        assertEquals(1, a.listView.getCount());
        assertEquals(a.getString(R.string.folder_removed), ShadowToast.getTextOfLatestToast());
    }

    static FolderListActivity open() {
        FolderListActivity a = Robolectric.buildActivity(FolderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FolderListActivity.class)).setup().get();
        // Lets queued work run so the rows are in place before the caller reads them.
        idle();
        return a;
    }

    static FolderItem item(FolderListActivity a, int row) {
        // Each row is a FolderItem, and its title field holds the name shown for the folder.
        return (FolderItem) a.listView.getItemAtPosition(row);
    }
}
