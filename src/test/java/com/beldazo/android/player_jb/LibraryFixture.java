/*
 * Sets up the shared device state for the library tests: three empty audio files scanned into the
 * media provider with fixed tags, the playlists dir, and a bound player. scanMusic() must run
 * first, since it fills ONE, TWO and THREE and sets the stored path that the other helpers and
 * MediaLibrary read. The dialog helpers find a DialogFragment by its tag and then walk its view
 * tree to reach the list or text field to drive.
 */
package com.beldazo.android.player_jb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.providers.media.MediaProvider;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.AudioPlayerStub;
import com.beldazo.android.player_jb.service.IAudioPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device for the library tests: Music/Alpha/01.mp3 "One", 02.mp3 "Two" (Ann, Alpha, Rock) and Music/Beta/01.mp3
 * "Three" (Bob, Beta, Jazz) scanned into the media provider, and the bound player, which loads what it is asked
 * for and stays there (the files are empty).
 */
public final class LibraryFixture {
    /**
     * Full paths of the three songs. They stay null until scanMusic() runs.
     */
    public static String ONE, TWO, THREE;

    public static MediaProvider scanMusic() throws IOException {
        // The root is made canonical, so ONE, TWO and THREE are built from the same resolved path
        // that is stored with setStoredPath.
        String root = new File(MyApp.getDefaultFolder()).getCanonicalPath();
        MyApp.setStoredPath(root);
        ONE = song(root, "Music/Alpha/01.mp3");
        TWO = song(root, "Music/Alpha/02.mp3");
        THREE = song(root, "Music/Beta/01.mp3");
        Map<String, String[]> tags = new HashMap<String, String[]>();
        // Tags are keyed by file name alone, so both folders' "01.mp3" share a key.
        tags.put("01.mp3", new String[] { "One", "Ann", "Alpha", "Rock", "1" });
        tags.put("02.mp3", new String[] { "Two", "Ann", "Alpha", "Rock", "2" });
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        media.scan(new File(root, "Music/Alpha"), tags);
        // The "01.mp3" entry is replaced only after Alpha has been scanned, so Alpha/01.mp3 keeps
        // "One" and Beta/01.mp3 gets "Three". Moving this line above the first scan would tag both
        // files as "Three".
        tags.put("01.mp3", new String[] { "Three", "Bob", "Beta", "Jazz", "1" });
        media.scan(new File(root, "Music/Beta"), tags);
        return media;
    }

    private static String song(String root, String name) throws IOException {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file.getPath();
    }

    /** Binds the player service the way the screens do, with no unlock app installed. */
    public static IAudioPlayer bindPlayer() {
        // Makes binding to the unlock service action fail, as it would if the unlock app were
        // absent.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.beldazo.android.audioplayer.unlock.ILicenseCheckService");
        // A one-element array lets the anonymous connection store the binder's interface in a
        // local variable.
        final IAudioPlayer[] player = new IAudioPlayer[1];
        AudioPlayer.bind(RuntimeEnvironment.getApplication(), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) { player[0] = AudioPlayerStub.asInterface(binder); }
            public void onServiceDisconnected(ComponentName name) { }
        });
        // The connection callback runs on the main looper. If it has not run within 500 ms, this
        // returns null.
        idle();
        return player[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static void playlist(String name, String... lines) throws IOException {
        // Overwrites any existing playlist of that name and writes one line per entry, each ending
        // with "\n".
        FileWriter out = new FileWriter(new File(MyApp.getPlaylistsDir(), name + ".m3u8"));
        for (String line : lines) {
            out.write(line + "\n");
        }
        out.close();
    }

    public static List<String> lines(String name) {
        return new com.beldazo.android.player_jb.media.M3uPlaylist(RuntimeEnvironment.getApplication(),
                MyApp.getPlaylistsDir()).readPlaylist(name);
    }

    /** Taps row of the list dialog shown under tag. */
    public static void choose(Activity activity, String tag, int row) {
        // Taps the first ListView in the dialog. The row is passed as both the position and the
        // id, and the view is null.
        find(dialog(activity, tag).getWindow().getDecorView(), ListView.class).performItemClick(null, row, row);
        idle();
    }

    /** Presses OK in the dialog shown under tag, after entering text (when not null) in its field; returns what the field held. */
    public static String enter(Activity activity, String tag, String text) {
        AlertDialog dialog = (AlertDialog) dialog(activity, tag);
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        // Holds null when the dialog has no EditText, so text must also be null in that case.
        String prefilled = input == null ? null : input.getText().toString();
        if (text != null) {
            input.setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return prefilled;
    }

    private static android.app.Dialog dialog(Activity activity, String tag) {
        // Runs pending fragment transactions so that a dialog shown just before can be found by
        // its tag.
        activity.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Depth-first search returning the first view of the given type, the root included, or null if
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
