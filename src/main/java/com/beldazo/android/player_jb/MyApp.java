/*
 * Application subclass that sets up process-wide state in onCreate and then serves it through
 * static methods: the instance field, the toast handler, the current locale and a registry of
 * weakly held activities. The static helpers that read preferences or resources go through
 * instance, so they work only after onCreate has run. The locale comes from the language
 * preference and is pushed into a context's resource configuration. Toasts are queued as handler
 * messages, folders under external storage are created on demand, and the music folder path lives
 * in the default shared preferences.
 */
package com.beldazo.android.player_jb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.LocaleResolver;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The application: locale, toasts through ToastHandler, the activity registry, the app's folders and
 * static access to preferences and resources.
 */
public class MyApp extends Application
{
    static Toast toast = null;
    /**
     * Set in onCreate; every static helper below dereferences it, so calling one earlier throws
     * NullPointerException.
     */
    static MyApp instance = null;

    private static ToastHandler toastHandler = null;
    /**
     * Starts as the device default and is replaced by each setLocale call; getLocale returns the
     * value set last.
     */
    private static Locale locale = Locale.getDefault();
    /**
     * Holds weak references so that a registered screen can still be garbage-collected, and it is
     * locked on itself in both methods that touch it.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    private Tracker tracker = null;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Assigned first because applyLocale reads the preferences through instance.
        instance = this;
        toastHandler = new ToastHandler(this);
        applyLocale(this);
        Analytics.loadOptOutPreference(this);
        AppBrain.init(this);
        ProUnlock.getInstance().verifySignatures(this);
    }

    /**
     * synchronized so that two first calls at the same time create only one tracker; later calls
     * return the cached one.
     */
    public synchronized Tracker getTracker()
    {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }

    // Locale: the language preference holds 0 for the system's, n for LocaleResolver's locale n-1.

    public static Locale getLocale()
    {
        return locale;
    }

    public static void applyLocale(Context context)
    {
        // Example: a stored 0 selects the system configuration's locale, and a stored 3 asks
        // LocaleResolver for its locale 2.
        int index = PreferenceManager.getDefaultSharedPreferences(instance)
                .getInt(instance.getString(R.string.pref_key_language), 0);
        setLocale(context, index == 0 ? Resources.getSystem().getConfiguration().locale
                : new LocaleResolver().getLocale(index - 1));
    }

    public static void setLocale(Context context, Locale newLocale)
    {
        locale = newLocale;
        // Changes the context's current Configuration object and applies it with
        // updateConfiguration, so resources loaded afterwards use the new locale.
        Configuration config = context.getResources().getConfiguration();
        config.locale = newLocale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    // Toasts, shown on the main thread by ToastHandler.

    public static void postMessage(String text, int duration)
    {
        // Message 101 carries the duration in arg1 and the text in obj; sendToTarget queues it on
        // toastHandler.
        toastHandler.obtainMessage(101, duration, 0, text).sendToTarget();
    }

    public static void postMessageRes(int resId, int duration)
    {
        postMessage(instance.getString(resId), duration);
    }

    public static void postEmptyMessage()
    {
        // Message 102 carries no data; ToastHandler decides what it does.
        toastHandler.sendEmptyMessage(102);
    }

    // Screens that Exit and Force quit close.

    public static void registerActivity(Activity activity)
    {
        synchronized (activities) {
            // Removing entries whose activity was collected keeps the list from filling with dead
            // references.
            for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
                if (it.next().get() == null) {
                    it.remove();
                }
            }
            // There is no duplicate check, so registering one activity twice adds two references
            // and finishActivities then finishes it twice.
            activities.add(new WeakReference<>(activity));
        }
    }

    public static void finishActivities()
    {
        synchronized (activities) {
            // Finishes each activity that is still referenced, then empties the list so that later
            // registrations start fresh.
            for (WeakReference<Activity> ref : activities) {
                Activity activity = ref.get();
                if (activity != null) {
                    activity.finish();
                }
            }
            activities.clear();
        }
    }

    // Folders, made when missing.

    public static String getStorageDir()
    {
        // Each call runs mkdirs again; the path is returned whether or not the folder exists.
        return folder(new File(Environment.getExternalStorageDirectory(), "player_jb"));
    }

    public static String getBookmarksDir()
    {
        // Built on getStorageDir, so the parent player_jb folder is made first.
        return folder(new File(getStorageDir(), "bookmarks"));
    }

    public static String getPlaylistsDir()
    {
        return folder(new File(getStorageDir(), "playlists"));
    }

    public static String getDefaultFolder()
    {
        // Returns only the path; unlike the other folder helpers, it creates no directory.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The music folder the library reads. */
    public static String getStoredPath()
    {
        // Falls back to the external storage root when no folder has been saved.
        return PreferenceManager.getDefaultSharedPreferences(instance)
                .getString(instance.getString(R.string.pref_key_music_folder), getDefaultFolder());
    }

    public static void setStoredPath(String path)
    {
        // commit writes synchronously, so the new path is stored before this method returns.
        PreferenceManager.getDefaultSharedPreferences(instance).edit()
                .putString(instance.getString(R.string.pref_key_music_folder), path).commit();
    }

    private static String folder(File dir)
    {
        // mkdirs also creates missing parents, and its boolean result is not checked.
        dir.mkdirs();
        return dir.getPath();
    }

    // Preferences and resources.

    public static String getPrefString(int keyResId, String defValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(instance).getString(instance.getString(keyResId), defValue);
    }

    public static boolean getPrefBooleanRes(int keyResId, boolean defValue)
    {
        // Resolves the key string from its resource id, then reads the value as getPrefBoolean
        // does.
        return getPrefBoolean(instance.getString(keyResId), defValue);
    }

    public static boolean getPrefBoolean(String key, boolean defValue)
    {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean(key, defValue);
    }

    public static Integer getResInteger(int resId)
    {
        // The int from getInteger is boxed to Integer, and an unknown id throws
        // Resources.NotFoundException.
        return instance.getResources().getInteger(resId);
    }

    public static boolean getResBoolean(int resId)
    {
        return instance.getResources().getBoolean(resId);
    }
}
