/*
 * Checks AudioPlayer from outside the binder: broadcasts and command intents, the foreground
 * notification and lock-screen state, media keys through the receiver, noise, headset, calls and
 * audio focus, the view intent and the home widgets. Before each test two 20 s tracks are created
 * and a raw-audio decoder is registered that paces itself to real time, so a track is still
 * playing while a test runs. bind waits until the service has registered its command receiver,
 * after which broadcasts reach it, and stop stops playback and joins the worker thread. Every wait
 * runs the main looper through waitFor, whose 50 ms steps let delayed posts such as the
 * multi-press count fire.
 */
package com.beldazo.android.player_jb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.beldazo.android.player_jb.HistoryActivity;
import com.beldazo.android.player_jb.IntentReceiverActivity;
import com.beldazo.android.player_jb.PlayerActivity;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.homewidget.Widget11Provider_History;
import com.beldazo.android.player_jb.homewidget.Widget42Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The service's system side, each part from the intent or broadcast a user's action sends: commands, the
 * notification and lock screen, media keys, interruptions, the open-file activity and the home widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSideTest {
    /**
     * Base action for commands: sent with a "command" extra, and media keys send it with "." and a
     * command name appended.
     */
    static final String CMD = "com.beldazo.android.player_jb.musicservicecommand";
    final Application app = RuntimeEnvironment.getApplication();
    File dir;
    ServiceConnection connection;
    AudioPlayer player;
    /**
     * The context used to bind; one test swaps in a wrapper whose startService also binds.
     */
    Context screen = app;

    /** Two 20 s tracks, a.mp3 and b.mp3, decoded no faster than they sound, so a track keeps playing through a test. */
    @Before
    public void twoTracks() throws Exception {
        dir = new File(Environment.getExternalStorageDirectory(), "sys");
        dir.mkdirs();
        for (String name : new String[] {"a.mp3", "b.mp3"}) {
            new File(dir, name).createNewFile();
            TestTrack.add(path(name), 20000);
        }
        // 4096 bytes at 44100 Hz stereo 16 bit is about 23 ms of audio, so sleeping 23 ms per
        // buffer keeps decoding at playback speed.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            sleep(23);
            out.put(in);
        }));
    }

    @After
    public void stop() throws Exception {
        // Tests that never bind have no service to stop.
        if (player != null) {
            player.serviceBinder.startPlayer();
            AudioPlayer.joinThread(player.workerThread);
        }
    }

    @Test
    public void togglePauseBroadcastPlaysThenPausesTheLoadedTrack() throws Exception {
        bind();
        load("b.mp3");
        app.sendBroadcast(AudioPlayer.togglePauseIntent);
        waitFor(() -> player.serviceBinder.isOpen());
        // The same toggle also arrives as the base action with a "command" extra; the loaded track
        // must not change.
        app.sendBroadcast(new Intent(CMD).putExtra("command", "togglepause"));
        waitFor(() -> !player.serviceBinder.isOpen());
        assertEquals(path("b.mp3"), player.serviceBinder.getDiscNumber());
    }

    @Test
    public void playbackOutlivesTheScreenThatBoundIt() throws Exception {
        // Robolectric ends a real service at its last unbind; here a start holds a binding of its own, as the
        // system's record of a started service holds the service.
        screen = new ContextWrapper(app) {
            // Binding on each start gives the started service a holder besides the test's
            // connection, so unbinding that connection below does not end it.
            @Override public ComponentName startService(Intent service) {
                bindService(service, new ServiceConnection() {
                    @Override public void onServiceConnected(ComponentName name, IBinder binder) { }
                    @Override public void onServiceDisconnected(ComponentName name) { }
                }, BIND_AUTO_CREATE);
                return service.getComponent();
            }
        };
        bind();
        load("a.mp3");
        app.sendBroadcast(AudioPlayer.togglePauseIntent);
        waitFor(() -> player.serviceBinder.isOpen());
        AudioPlayer.unbind(app, connection);
        // Half a second of looper time is enough for any teardown the unbind would trigger to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(player.historyDao != null && player.serviceBinder.isOpen());
        app.sendBroadcast(new Intent(CMD).putExtra("command", "togglepause"));
        waitFor(() -> !player.serviceBinder.isOpen());
    }

    @Test
    public void withNothingLoadedACommandFirstRestoresTheLastSession() throws Exception {
        bind();
        load("b.mp3");
        AudioPlayer.unbind(app, connection);
        app.stopService(AudioPlayer.audioPlayerIntent);
        waitFor(() -> player.historyDao == null);
        bind();
        // The new service starts with an empty queue until a command restores the session.
        assertEquals(0, player.serviceBinder.getPosition());
        app.sendBroadcast(AudioPlayer.togglePauseIntent);
        waitFor(() -> player.serviceBinder.isOpen());
        assertEquals(path("b.mp3"), player.serviceBinder.getDiscNumber());
        // The restored queue is the two-file folder with b.mp3 loaded and playing.
        assertEquals(2, player.serviceBinder.getPosition());
    }

    @Test
    public void commandsMoveInTheQueueAndCycleTheModes() throws Exception {
        bind();
        load("a.mp3");
        app.sendBroadcast(AudioPlayer.togglePauseIntent);
        waitFor(() -> player.serviceBinder.isOpen());
        // Past the first second "previous" goes back to the start of the track, at the start to the track before.
        app.sendBroadcast(AudioPlayer.nextIntent);
        // Waiting past 1000 ms makes the following "previous" fall into the restart-this-track
        // case.
        waitFor(() -> path("b.mp3").equals(player.serviceBinder.getDiscNumber()) && player.serviceBinder.getErrorCode() > 1000);
        app.sendBroadcast(AudioPlayer.previousIntent);
        waitFor(() -> player.serviceBinder.getErrorCode() < 1000);
        assertEquals(path("b.mp3"), player.serviceBinder.getDiscNumber());
        app.sendBroadcast(AudioPlayer.previousIntent);
        waitFor(() -> path("a.mp3").equals(player.serviceBinder.getDiscNumber()));
        app.sendBroadcast(AudioPlayer.toggleModeIntent);
        app.sendBroadcast(AudioPlayer.toggleShuffleIntent);
        waitFor(() -> player.serviceBinder.isEqualizerEnabled());
        // One mode step lands on 4, as one step from normal (2) does in the cycle checked in
        // PlayerServiceTest.
        assertEquals(4, player.serviceBinder.getSessionId());
    }

    @Test
    public void notificationAndLockScreenFollowPlaybackAndTheirButtons() throws Exception {
        bind();
        load("a.mp3");
        app.sendBroadcast(AudioPlayer.togglePauseIntent);
        waitFor(() -> shadowOf(player).getLastForegroundNotification() != null);
        Notification playing = shadowOf(player).getLastForegroundNotification();
        assertEquals("a.mp3", playing.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(RemoteControlClient.PLAYSTATE_PLAYING, lockScreenState());
        // The play button in the expanded view acts as pause while playing.
        playing.bigContentView.apply(app, null).findViewById(R.id.play).performClick();
        waitFor(() -> lockScreenState() == RemoteControlClient.PLAYSTATE_PAUSED);
        // Paused from the notification, the service keeps it (with a play button) past its 2 s stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shadowOf(player).isForegroundStopped());
        // Pausing replaces the notification with a new object rather than keeping the playing one.
        assertNotSame(playing, shadowOf(player).getLastForegroundNotification());
        // The compact view's next button on the paused notification then ends the foreground
        // state.
        shadowOf(player).getLastForegroundNotification().contentView.apply(app, null).findViewById(R.id.compact_next).performClick();
        waitFor(() -> shadowOf(player).isForegroundStopped());
    }

    @Test
    public void headsetButtonTogglesTheServiceThroughTheReceiver() throws Exception {
        bind();
        load("a.mp3");
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK);
        waitFor(() -> player.serviceBinder.isOpen());
    }

    @Test
    public void eachKeySendsItsCommandByTheSettings() throws Exception {
        assertEquals(CMD + ".next", sentFor(KeyEvent.KEYCODE_MEDIA_NEXT));
        assertEquals(CMD + ".previous", sentFor(KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        assertEquals(CMD + ".forward", sentFor(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
        assertEquals(CMD + ".rewind", sentFor(KeyEvent.KEYCODE_MEDIA_REWIND));
        // The stop key sends nothing by default.
        assertNull(sentFor(KeyEvent.KEYCODE_MEDIA_STOP));
        // Skip action "1" maps the next and previous keys onto forward and rewind.
        setting(R.string.pref_key_media_skip_action, "1");
        assertEquals(CMD + ".forward", sentFor(KeyEvent.KEYCODE_MEDIA_NEXT));
        assertEquals(CMD + ".rewind", sentFor(KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        // Multi-press is turned off so the pause key sends its command at once rather than waiting
        // to be counted.
        setting(R.string.pref_key_multi_press, false);
        assertEquals(CMD + ".togglepause", sentFor(KeyEvent.KEYCODE_MEDIA_PAUSE));
        // With media buttons off no key sends anything.
        setting(R.string.pref_key_media_buttons, false);
        assertNull(sentFor(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
    }

    @Test
    public void quickPressesAreCountedIntoOneCommand() throws Exception {
        // Presses within 750 ms add up: by default two mean "next song"; with the other setting three mean "previous song".
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK);
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK);
        waitFor(() -> !sent().isEmpty());
        assertEquals(CMD + ".nextsong", sent().get(0).getAction());
        sleep(100); // the count is reset just after the command is sent
        shadowOf(app).clearBroadcastIntents();
        setting(R.string.pref_key_multi_press_action, "1");
        for (int i = 0; i < 3; i++) {
            mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        }
        waitFor(() -> !sent().isEmpty());
        assertEquals(CMD + ".prevsong", sent().get(0).getAction());
        // Waiting past the 750 ms window shows the three presses gave one command and no later
        // one.
        sleep(800);
        assertEquals(1, sent().size());
    }

    @Test
    public void interruptionsPauseAndResume() throws Exception {
        // With resume on plug set, a headset plug event restarts playback paused by noise.
        setting(R.string.pref_key_resume_on_plug, true);
        // The service reads this key as "ignore audio focus" (IAudioPlayer code 138).
        setting(R.string.pref_key_show_notification, false);
        bind();
        load("a.mp3");
        app.sendBroadcast(AudioPlayer.togglePauseIntent);
        waitFor(() -> player.serviceBinder.isOpen());
        // Each interruption is checked in turn, with the pause it causes followed by the event
        // that resumes it: noise then headset plug, ringing then idle, transient focus loss then
        // gain.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitFor(() -> !player.serviceBinder.isOpen());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        waitFor(() -> player.serviceBinder.isOpen());
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        waitFor(() -> !player.serviceBinder.isOpen());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        waitFor(() -> player.serviceBinder.isOpen());
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        waitFor(() -> !player.serviceBinder.isOpen());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        waitFor(() -> player.serviceBinder.isOpen());
    }

    @Test
    public void trackAndPlayStateAreBroadcastToOtherApps() throws Exception {
        setting(R.string.pref_key_scrobbler, "1");
        bind();
        load("b.mp3");
        app.sendBroadcast(AudioPlayer.togglePauseIntent);
        // The scrobbler broadcast is sent last of the three, so once it is seen the other two have
        // been sent as well.
        waitFor(() -> sent("com.adam.aslfms.notify.playstatechanged") != null);
        Intent meta = sent("com.beldazo.broadcast.META_CHANGED");
        assertEquals("b.mp3", meta.getStringExtra("track"));
        assertEquals(20000, meta.getIntExtra("duration", 0));
        waitFor(() -> sent("com.beldazo.broadcast.PLAYSTATE_CHANGED") != null);
        assertTrue(sent("com.beldazo.broadcast.PLAYSTATE_CHANGED").getBooleanExtra("playing", false));
        // The scrobbler state 0 goes with playing here.
        assertEquals(0, sent("com.adam.aslfms.notify.playstatechanged").getIntExtra("state", -1));
    }

    @Test
    public void viewingAFileOpensItsFolderThereAndPlaysIt() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path("b.mp3"))), "audio/mpeg");
        assertEquals(IntentReceiverActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        IntentReceiverActivity activity = Robolectric.buildActivity(IntentReceiverActivity.class, view).setup().get();
        // The activity only forwards the intent and finishes.
        waitFor(activity::isFinishing);
        assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bind();
        waitFor(() -> player.serviceBinder.isOpen());
        assertEquals(path("b.mp3"), player.serviceBinder.getDiscNumber());
        // The playlist name is the folder path with a trailing slash, and the queue holds the
        // folder's two files.
        assertEquals(dir.getPath() + "/", player.serviceBinder.getPlaylistName());
        assertEquals(2, player.serviceBinder.getPosition());
    }

    @Test
    @Config(shadows = ProviderWideUpdates.class)
    public void playbackWidgetShowsTheTrackAndItsButtonPlays() throws Exception {
        bind();
        load("b.mp3");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(Widget42Provider.class, R.layout.widget_4x2);
        // "2/2" is the loaded index of the queue size, b.mp3 being the second of two.
        waitFor(() -> "2/2".equals(text(widgets.getViewFor(id), R.id.Widget_Status)));
        assertEquals("b.mp3", text(widgets.getViewFor(id), R.id.Widget_TrackName));
        assertEquals(R.drawable.b_button_order_linear,
                shadowOf(((ImageView) widgets.getViewFor(id).findViewById(R.id.Widget_Shuffle)).getDrawable()).getCreatedFromResId());
        widgets.getViewFor(id).findViewById(R.id.Widget_PlayPause).performClick();
        waitFor(() -> player.serviceBinder.isOpen() && android.R.drawable.ic_media_pause
                == shadowOf(((ImageView) widgets.getViewFor(id).findViewById(R.id.Widget_PlayPause)).getDrawable()).getCreatedFromResId());
        // From here each full update builds new views instead of reapplying onto the old ones, so
        // the name checked after the shuffle click must come from that update itself.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        widgets.getViewFor(id).findViewById(R.id.Widget_Shuffle).performClick();
        waitFor(() -> R.drawable.b_button_order_shuffle
                == shadowOf(((ImageView) widgets.getViewFor(id).findViewById(R.id.Widget_Shuffle)).getDrawable()).getCreatedFromResId());
        assertEquals("b.mp3", text(widgets.getViewFor(id), R.id.Widget_TrackName));
    }

    @Test
    public void launcherWidgetOpensItsScreen() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View view = widgets.getViewFor(widgets.createWidget(Widget11Provider_History.class, R.layout.appwidget_layout_11_history));
        assertEquals(app.getString(R.string.appwidget_text_history), text(view, R.id.appwidget_text));
        view.findViewById(R.id.appwidget_layout_iconview).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("com.beldazo.android.player_jb.homewidget.starthistory", false));
    }

    /** Robolectric's AppWidgetManager updates widgets by id only and has no partial update; the service uses both per provider. */
    @Implements(AppWidgetManager.class)
    public static class ProviderWideUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Maps a per-provider update onto every id of that provider.
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        @Implementation
        protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
            // Reapplying onto the existing view changes only what the partial RemoteViews sets and
            // keeps the rest.
            for (int id : ids) views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
        }
    }

    /** Binds AudioPlayer as the screens do and waits until it has loaded its settings and registered its receivers. */
    void bind() throws Exception {
        // A one-element array lets the anonymous connection hand the binder back.
        final IBinder[] bound = new IBinder[1];
        connection = new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) { bound[0] = binder; }
            @Override public void onServiceDisconnected(ComponentName name) { }
        };
        AudioPlayer.bind(screen, connection);
        // The receiver check matters: a broadcast sent before the service registers it would be
        // lost.
        waitFor(() -> bound[0] != null && shadowOf(app).hasReceiverForIntent(AudioPlayer.togglePauseIntent));
        player = ((PlayerBinder) bound[0]).player;
    }

    /** Opens the test folder at the named track and loads it without playing. */
    void load(String name) throws Exception {
        assertTrue(player.serviceBinder.isBandEnabled(player.serviceBinder.openFile(dir.getPath(), path(name))));
    }

    String path(String name) {
        return new File(dir, name).getPath();
    }

    /** A key press as the system delivers it: an ordered MEDIA_BUTTON broadcast. */
    void mediaKey(int keyCode) {
        // An ACTION_DOWN event only; the receiver runs once the main looper idles.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The command a single press of the key sends, or null. */
    String sentFor(int keyCode) {
        // Earlier broadcasts are cleared so the first action left is this press's command.
        shadowOf(app).clearBroadcastIntents();
        mediaKey(keyCode);
        return sent().isEmpty() ? null : sent().get(0).getAction();
    }

    /** The broadcasts sent, besides the key presses themselves. */
    List<Intent> sent() {
        List<Intent> intents = new ArrayList<Intent>(shadowOf(app).getBroadcastIntents());
        // The test's own MEDIA_BUTTON broadcasts are recorded too and are removed here.
        intents.removeIf(intent -> Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()));
        return intents;
    }

    /**
     * The last broadcast with this action, or null if none was sent.
     */
    Intent sent(String action) {
        Intent last = null;
        for (Intent intent : sent()) {
            last = action.equals(intent.getAction()) ? intent : last;
        }
        return last;
    }

    /**
     * The key is a string resource id, looked up before writing; commit writes at once, before the
     * service reads the setting.
     */
    void setting(int key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(app.getString(key), (Boolean) value).commit();
        } else {
            editor.putString(app.getString(key), (String) value).commit();
        }
    }

    int lockScreenState() {
        // RemoteControlClient has no getter for its state, so the private field is read by
        // reflection.
        return ReflectionHelpers.getField(player.remoteClient, "mPlaybackState");
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Checks may make binder calls that declare checked exceptions, hence throws Exception.
     */
    interface Check { boolean ok() throws Exception; }

    /** Runs the main looper until the check holds (10 s at most). */
    static void waitFor(Check check) throws Exception {
        // Each round advances the main looper's clock by 50 ms so delayed posts fire, and sleeps
        // 20 ms of real time for the service's threads.
        for (int i = 0; i < 200 && !check.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
        assertTrue(check.ok());
    }

    /**
     * Wraps InterruptedException so the pacing lambdas, which cannot throw checked exceptions, can
     * sleep.
     */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
