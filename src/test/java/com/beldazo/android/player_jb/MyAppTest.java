/*
 * Checks MyApp's process-wide static helpers under Robolectric: the application object built from
 * the manifest along with its playlist and bookmark folders, and toasts posted through the main
 * looper. It also covers finishing every registered activity, mapping the stored language index to
 * a locale, and the stored music folder with its default.
 */
package com.beldazo.android.player_jb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void startsFromTheManifestWithItsResourcesAndFolders() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertEquals("com.beldazo.android.player_jb", app.getPackageName());
        assertTrue(app.getString(R.string.app_name).length() > 0);
        assertTrue(new File(MyApp.getPlaylistsDir()).isDirectory());
        assertTrue(new File(MyApp.getBookmarksDir()).isDirectory());
    }

    @Test
    public void toastsGoThroughTheToastHandler() {
        // The toast is posted to the main looper rather than shown at once, so the looper has to
        // be idled before ShadowToast can report it.
        MyApp.postMessage("hello", Toast.LENGTH_SHORT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        MyApp.postMessageRes(R.string.app_name, Toast.LENGTH_SHORT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishActivitiesClosesEveryRegisteredScreen() {
        // create() alone is enough; finishActivities only has to reach the registered activity.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        MyApp.registerActivity(activity);
        MyApp.finishActivities();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languagePreferenceIndexPicksTheLocale() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so applyLocale reads the new index. Index 2 gives
        // Japanese for both MyApp's locale and the resources' configuration.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(app.getString(R.string.pref_key_language), 2).commit();
        MyApp.applyLocale(app);
        assertEquals(Locale.JAPANESE, MyApp.getLocale());
        assertEquals(Locale.JAPANESE, app.getResources().getConfiguration().locale);
        // Index 0 follows the system locale instead of a fixed language.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(app.getString(R.string.pref_key_language), 0).commit();
        MyApp.applyLocale(app);
        assertEquals(android.content.res.Resources.getSystem().getConfiguration().locale, MyApp.getLocale());
    }

    @Test
    public void storedMusicFolderDefaultsToExternalStorage() {
        // Robolectric gives each test a new application, so nothing has set the path yet and it
        // falls back to the default folder.
        assertEquals(MyApp.getDefaultFolder(), MyApp.getStoredPath());
        MyApp.setStoredPath("/sdcard/Music");
        assertEquals("/sdcard/Music", MyApp.getStoredPath());
    }
}
