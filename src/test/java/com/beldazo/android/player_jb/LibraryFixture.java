package com.beldazo.android.player_jb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.providers.media.MediaProvider;
import com.beldazo.android.player_jb.service.AudioPlaybackService;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.AudioPlayerStub;
import com.beldazo.android.player_jb.service.IAudioPlaybackService;
import com.beldazo.android.player_jb.service.IAudioPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device the library screens run on: three tagged songs under the music folder, scanned into the media
 * provider (Music/Alpha/01.mp3 "One" and 02.mp3 "Two" by Ann, album Alpha, genre Rock; Music/Beta/01.mp3
 * "Three" by Bob, album Beta, genre Jazz), each playable as a short tone, and the player service bound.
 */
public final class LibraryFixture {
    public static String ONE, TWO, THREE;

    public static MediaProvider scanMusic() throws IOException {
        String root = new File(MyApp.getDefaultFolder()).getCanonicalPath();
        MyApp.setStoredPath(root);
        ONE = song(root, "Music/Alpha/01.mp3");
        TWO = song(root, "Music/Alpha/02.mp3");
        THREE = song(root, "Music/Beta/01.mp3");
        Map<String, String[]> tags = new HashMap<String, String[]>();
        tags.put("01.mp3", new String[] { "One", "Ann", "Alpha", "Rock", "1" });
        tags.put("02.mp3", new String[] { "Two", "Ann", "Alpha", "Rock", "2" });
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        media.scan(new File(root, "Music/Alpha"), tags);
        tags.put("01.mp3", new String[] { "Three", "Bob", "Beta", "Jazz", "1" });
        media.scan(new File(root, "Music/Beta"), tags);
        return media;
    }

    private static String song(String root, String name) throws IOException {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2);
        format.setLong(MediaFormat.KEY_DURATION, 100000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[44100 / 10 * 4]);
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW,
                new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        return file.getPath();
    }

    /** Binds the player service the way the device does, with no unlock app installed. */
    public static IAudioPlayer bindPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        shadow.declareActionUnbindable("com.beldazo.android.audioplayer.unlock.ILicenseCheckService");
        Intent playback = new Intent(IAudioPlaybackService.class.getName());
        shadow.setComponentNameAndServiceForBindServiceForIntent(playback, new ComponentName(app, AudioPlaybackService.class),
                Robolectric.setupService(AudioPlaybackService.class).onBind(playback));
        IBinder binder = Robolectric.setupService(AudioPlayer.class).onBind(AudioPlayer.audioPlayerIntent);
        shadow.setComponentNameAndServiceForBindServiceForIntent(AudioPlayer.audioPlayerIntent,
                new ComponentName(app, AudioPlayer.class), binder);
        idle();
        return AudioPlayerStub.asInterface(binder);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static void playlist(String name, String... lines) throws IOException {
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
        find(dialog(activity, tag).getWindow().getDecorView(), ListView.class).performItemClick(null, row, row);
        idle();
    }

    /** Returns the text prefilled in the input dialog shown under tag, enters text and presses its OK button. */
    public static String enter(Activity activity, String tag, String text) {
        AlertDialog dialog = (AlertDialog) dialog(activity, tag);
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        String prefilled = input.getText().toString();
        if (text != null) {
            input.setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return prefilled;
    }

    private static android.app.Dialog dialog(Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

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
