/*
 * Exercises PlayerActivity and the screens it starts against real AudioPlayer and
 * AudioPlaybackService instances, whose binders are handed to every bind the app makes. The tracks
 * are empty files whose audio, raw silent PCM, is registered with the shadow media extractor and
 * passed through an identity decoder. Before each test, storage is mounted, the player is bound
 * and a listener is added that makes audio writes take real time. After each test, startPlayer is
 * called and the listener is removed. The service works on its own threads, so assertions go
 * through waitFor, which alternates looper idling with real sleeps until a condition holds.
 */
package com.beldazo.android.player_jb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.android.providers.media.MediaProvider;
import com.beldazo.android.menu.MenuEntry;
import com.beldazo.android.player_jb.media.BookmarkStore;
import com.beldazo.android.player_jb.service.AudioPlaybackService;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.AudioPlayerStub;
import com.beldazo.android.player_jb.service.IAudioPlaybackService;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.widget.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The player screen and the small screens it opens, on the real bound player service, driven by clicks. Tracks
 * are silent tones served by Robolectric's extractor and played at real speed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /** Makes the playback thread take as long as the audio lasts (44100 Hz stereo 16 bit = 176 bytes a ms). */
    static final ShadowAudioTrack.OnAudioDataWrittenListener REAL_TIME = (track, data, format) -> sleep(data.length / 176);
    /**
     * Interface over the binder returned by bindPlayer; tests call it directly to set up and
     * inspect player state.
     */
    IAudioPlayer player;

    /**
     * Lets condition lambdas throw checked exceptions from player calls; waitFor turns them into
     * AssertionError.
     */
    interface Check { boolean ok() throws Exception; }

    @Before
    public void bind() {
        // Storage is marked mounted before any test creates tone folders under the external
        // storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        player = bindPlayer();
        ShadowAudioTrack.addAudioDataListener(REAL_TIME);
    }

    @After
    public void stop() throws Exception {
        // startPlayer is called on the same player every test used, and the looper is drained
        // before the listener goes.
        player.startPlayer();
        idle();
        // The audio listener is static on ShadowAudioTrack, so it is removed to keep it from
        // piling up across tests.
        ShadowAudioTrack.removeAudioDataListener(REAL_TIME);
    }

    /** Serves AudioPlayer (which binds the playback service) to every bind an activity makes. */
    static IAudioPlayer bindPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        // The playback service binder is registered first, so the bind AudioPlayer makes while
        // being created can be answered.
        Intent playback = new Intent(IAudioPlaybackService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(playback, new ComponentName(app, AudioPlaybackService.class),
                Robolectric.buildService(AudioPlaybackService.class, playback).create().get().onBind(playback));
        IBinder binder = Robolectric.buildService(AudioPlayer.class, AudioPlayer.audioPlayerIntent).create().get()
                .onBind(AudioPlayer.audioPlayerIntent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(AudioPlayer.audioPlayerIntent,
                new ComponentName(app, AudioPlayer.class), binder);
        // Drains posted service-connection callbacks before the interface is handed out.
        idle();
        return AudioPlayerStub.asInterface(binder);
    }

    /** A folder of count silent tones t0.mp3, t1.mp3, ... of millis each. */
    static File tones(String name, int count, int millis) throws IOException {
        // Canonical form keeps the paths built from dir absolute and free of relative parts.
        File dir = new File(Environment.getExternalStorageDirectory(), name).getCanonicalFile();
        dir.mkdirs();
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2);
        // KEY_DURATION is in microseconds, so 20000 ms becomes 20,000,000.
        format.setLong(MediaFormat.KEY_DURATION, millis * 1000L);
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "t" + i + ".mp3");
            // The file only has to exist on disk; its audio comes from the extractor's table,
            // which is keyed by this path.
            file.createNewFile();
            // Integer division gives 44 frames a millisecond; at 4 bytes per 16-bit stereo frame
            // that is 176 bytes/ms, the figure REAL_TIME divides by. A 20000 ms tone is 3,520,000
            // bytes, so playing it sleeps about 20 s in total.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[44100 / 1000 * millis * 4]);
        }
        // The decoder copies each input buffer to the output unchanged, with 4096-byte buffers; it
        // is registered again on every call.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        return dir;
    }

    /** Queues the tones as a folder and loads the first, without playing. */
    void load(int count, int millis) throws Exception {
        File dir = tones("player", count, millis);
        player.openFile(dir.getPath(), new File(dir, "t0.mp3").getPath());
        player.isBandEnabled(0);
        // Drains the looper so the queued file is loaded before the test goes on.
        idle();
    }

    PlayerActivity start(int tracks, String panel) throws Exception {
        // Every track is 20 s, which sets the seek bar's range and the clamp points the seek tests
        // expect.
        load(tracks, 20000);
        return open(panel);
    }

    /** Starts the player screen with control panel "0" (jb) or "1" (basic) and waits for the bound service. */
    static PlayerActivity open(String panel) {
        Application app = RuntimeEnvironment.getApplication();
        // The panel choice is stored with commit() before the build, so the activity reads it
        // during creation.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.prefkey14), panel).commit();
        // visible() attaches the window, so clicks and touch events reach the views.
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class).setup().visible().get();
        waitFor(() -> a.controlPanel.getVisibility() == View.VISIBLE);
        return a;
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms, running delayed messages due in that span,
        // not just those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void sleep(long millis) {
        try { Thread.sleep(millis); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    /** Runs the main looper until the service threads have done what check asks, at most 6 s. */
    static void waitFor(Check check) {
        try {
            // Up to 200 rounds, each advancing the looper 100 ms and sleeping 30 ms of real time.
            // That is about 6 s of wall time and 20 s of looper time.
            for (int i = 0; i < 200 && !check.ok(); i++) {
                idle();
                sleep(30);
            }
            // Checked once more so a timeout fails as an assertion with the condition's final
            // value.
            assertTrue(check.ok());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String next(Activity a) {
        // Each call consumes one started intent from the shadow's queue; null means nothing
        // further was started.
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static int icon(ImageButton button) {
        // Compares buttons by the resource id their current drawable was created from.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    static int bookmarks() {
        // Counts bookmark files on disk; tests compare this before and after an action.
        return new BookmarkStore(MyApp.getBookmarksDir()).listBookmarkFiles().size();
    }

    static void drawer(PlayerActivity a, int id) {
        // Entries are found by MenuEntry id rather than position, so a changed drawer order does
        // not break the lookup; a missing id fails the test.
        ListView list = (ListView) a.findViewById(R.id.drawerlist);
        for (int i = 0; i < list.getCount(); i++) {
            if (((MenuEntry) list.getItemAtPosition(i)).id == id) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        fail("no drawer entry " + id);
    }

    static void swipe(View view, float fromX, float toX) {
        // A single down and up pair with no moves: 10 ms apart at y 50. Going from 300 to 100 is a
        // leftward swipe, and 100 to 300 a rightward one.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 50, 0));
        idle();
    }

    @Test
    public void startupLoadsSongsAndRunsTheTrialCheck() throws Exception {
        loadSongs(0, null, 0, -1, null);                    // ends a load request an earlier test left open
        PlayerActivity a = open("0");
        assertFalse(a.isFinishing());                       // every permission is granted
        Intent load = shadowOf(a).getNextStartedActivity();
        assertEquals(LoadSongsActivity.class.getName(), load.getComponent().getClassName());
        // The loading screen is run to completion and destroyed; after that, isActive reports that
        // no load is in progress.
        ActivityController<LoadSongsActivity> loading = Robolectric.buildActivity(LoadSongsActivity.class, load).setup();
        waitFor(() -> loading.get().isFinishing());
        loading.destroy();
        assertFalse(LoadSongsActivity.isActive());
        // Without the unlock key the check takes the restricted branch, which shows the drawer's offer row.
        waitFor(() -> a.findViewById(R.id.sidelist).getVisibility() == View.VISIBLE);
        assertNull(next(a));                                // first install: no version screen
    }

    @Test
    public void versionScreenAndWorkaroundOnce() throws Exception {
        load(1, 20000);
        Application app = RuntimeEnvironment.getApplication();
        // An older stored last version makes the player start VersionActivity, unlike the
        // first-install case.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_key_last_version), "0.9").commit();
        PlayerActivity a = open("0");
        Intent version = shadowOf(a).getNextStartedActivity();
        assertEquals(VersionActivity.class.getName(), version.getComponent().getClassName());
        VersionActivity v = Robolectric.buildActivity(VersionActivity.class, version).setup().get();
        click(v, R.id.close);
        assertTrue(v.isFinishing());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked only around these two calls and restored in finally, so later tests see
        // the real level. The second call starts nothing more.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR2);
        try {
            PlayerActivity.showWorkaroundOnce(a);
            PlayerActivity.showWorkaroundOnce(a);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(WorkaroundActivity.class.getName(), next(a));
        assertNull(next(a));
        WorkaroundActivity w = Robolectric.buildActivity(WorkaroundActivity.class).setup().get();
        // Back alone leaves WorkaroundActivity open.
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(w.isFinishing());                       // only its close button leaves
        click(w, R.id.close);
        assertTrue(w.isFinishing());
    }

    @Test
    public void playPause() throws Exception {
        PlayerActivity a = start(1, "0");
        click(a, R.id.btnPlayPause);
        // The play/pause button's icon follows player.isOpen, switching between the platform pause
        // and play drawables.
        waitFor(() -> player.isOpen() && icon(a.playPauseButton) == android.R.drawable.ic_media_pause);
        click(a, R.id.btnPlayPause);
        waitFor(() -> !player.isOpen() && icon(a.playPauseButton) == android.R.drawable.ic_media_play);
    }

    @Test
    public void previousRestartsPastOneSecond() throws Exception {
        load(3, 20000);
        // A second track is selected, so a step back to the first track shows as
        // getBufferMultiplier dropping to 0.
        player.isBandEnabled(1);
        PlayerActivity a = open("0");
        player.seekTo(5000);
        waitFor(() -> player.getErrorCode() == 5000);
        // With the bar at 1001 ms, Previous leaves getBufferMultiplier at 1 and brings
        // getErrorCode to 0. At exactly 1000 it moves back a track, so the threshold is strictly
        // above 1000.
        a.seekBar.setProgress(1001);                        // the bar gives the position while not playing
        click(a, R.id.btnPreviousTrack);
        waitFor(() -> player.getErrorCode() == 0);
        assertEquals(1, player.getBufferMultiplier());
        a.seekBar.setProgress(1000);
        click(a, R.id.btnPreviousTrack);
        waitFor(() -> player.getBufferMultiplier() == 0);
    }

    @Test
    public void nextWrapsAndSavesNoBookmark() throws Exception {
        PlayerActivity a = start(2, "0");
        // The position is moved off zero, yet the bookmark count stays unchanged across both Next
        // presses.
        a.seekBar.setProgress(3000);
        int saved = bookmarks();
        click(a, R.id.btnNextTrack);
        waitFor(() -> player.getBufferMultiplier() == 1);
        // From track 1 of 2, Next reaches track 2 and shows "2/2"; a second Next wraps back to
        // track index 0.
        waitFor(() -> "2/2".equals(a.trackCountText.getText().toString()));
        click(a, R.id.btnNextTrack);
        waitFor(() -> player.getBufferMultiplier() == 0);
        assertEquals(saved, bookmarks());
    }

    @Test
    public void seekBarDragSeeks() throws Exception {
        PlayerActivity a = start(1, "0");
        // The drag listener is taken from the shadow and its start, progress and stop are driven
        // by hand, so a seek is sent only when tracking stops.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(a.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(a.seekBar);
        a.seekBar.setProgress(4000);
        drag.onStopTrackingTouch(a.seekBar);
        waitFor(() -> player.getErrorCode() == 4000);
        // At 4 s into a 20 s track, the title shows the elapsed time and the remaining 20 − 4 = 16
        // s.
        assertEquals("0:04 / - 0:16", a.titleText.getText().toString());
    }

    @Test
    public void rewindForwardTapsClamp() throws Exception {
        // Panel "1" maps btnRefresh to rewind and btnOptions to forward, 5 s per tap. 3000 − 5000
        // clamps to 0, and 17000 + 5000 = 22000 clamps to the 20000 track length.
        PlayerActivity a = start(1, "1");
        a.seekBar.setProgress(3000);
        click(a, R.id.btnRefresh);
        waitFor(() -> a.seekBar.getProgress() == 0 && player.getErrorCode() == 0);
        click(a, R.id.btnOptions);
        waitFor(() -> a.seekBar.getProgress() == 5000 && player.getErrorCode() == 5000);
        a.seekBar.setProgress(17000);
        click(a, R.id.btnOptions);
        waitFor(() -> a.seekBar.getProgress() == 20000 && player.getErrorCode() == 20000);
    }

    @Test
    public void longPressRepeatsSeeks() throws Exception {
        PlayerActivity a = start(1, "0");
        View forward = a.findViewById(R.id.btnNextTrack);
        forward.performLongClick();
        // Looper time is advanced directly, so the repeat's 200 ms steps run at 0, 200 and 400 ms,
        // giving 3 × 5 s = 15000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));  // seeks at 0, 200 and 400 ms
        forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> a.seekBar.getProgress() == 15000 && player.getErrorCode() == 15000);
        // No release this time: the repeat stops by itself at 20000, and seekClampedMax is false
        // afterwards.
        forward.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> a.seekBar.getProgress() == 20000 && player.getErrorCode() == 20000);
        assertFalse(a.seekClampedMax);                      // the clamp at the end stops the repeat
        View back = a.findViewById(R.id.btnPreviousTrack);
        // Three 5 s steps back from 20000 reach 5000. ACTION_CANCEL ends the repeat just as
        // ACTION_UP does.
        back.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> a.seekBar.getProgress() == 5000 && player.getErrorCode() == 5000);  // a cancelled press stops too
    }

    @Test
    public void swipeOnArt() throws Exception {
        PlayerActivity a = start(3, "0");
        View art = a.findViewById(R.id.imgArtWork);
        // A leftward swipe on the artwork moves to track index 1, and a rightward swipe moves back
        // to 0.
        swipe(art, 300, 100);
        waitFor(() -> player.getBufferMultiplier() == 1);
        swipe(art, 100, 300);
        waitFor(() -> player.getBufferMultiplier() == 0);
    }

    @Test
    public void abToggleStates() throws Exception {
        PlayerActivity a = start(1, "0");
        // The original getSessionId value is kept so the third press can be checked to restore it.
        int mode = player.getSessionId();
        click(a, R.id.btnAbRepeat);                         // A at the bar position; playback starts
        waitFor(() -> player.getSessionId() == 10 && "A- ".equals(a.abRepeatToggle.getText().toString()));
        assertFalse(a.speedToggle.isEnabled());
        int pointA = player.getStateCode();
        // Waiting until playback is over 500 ms past A makes the B point land after A;
        // getQueueSize then reports a value above A.
        waitFor(() -> a.seekBar.getProgress() > pointA + 500);
        click(a, R.id.btnAbRepeat);
        waitFor(() -> player.getSessionId() == 11 && "A-B".equals(a.abRepeatToggle.getText().toString()));
        assertTrue(player.getQueueSize() > pointA);
        click(a, R.id.btnAbRepeat);
        waitFor(() -> player.getSessionId() == mode && a.speedToggle.isEnabled());
        assertEquals(a.getString(R.string.toggle_off), a.abRepeatToggle.getText().toString());
    }

    @Test
    public void repeatAndShuffleButtons() throws Exception {
        PlayerActivity a = start(2, "0");
        // Indexed by the current getSessionId value, so the shuffle button cycles 1 → 3 → 2 → 4 →
        // 1. Index 0 is unused, and a value outside 0–4 would throw here.
        int[] nextMode = {0, 3, 4, 2, 1};                   // 1 -> 3 -> 2 -> 4 -> 1
        int mode = player.getSessionId();
        click(a, R.id.btnShuffle);
        waitFor(() -> player.getSessionId() == nextMode[mode]);
        waitFor(() -> icon(a.shuffleButton) == ThemeManager.getRatingDrawable(nextMode[mode]));
        // The repeat button flips this boolean, and its icon is the check drawable for the new
        // value.
        boolean shuffle = player.isEqualizerEnabled();
        click(a, R.id.btnRepeat);
        waitFor(() -> player.isEqualizerEnabled() != shuffle);
        waitFor(() -> icon(a.repeatButton) == ThemeManager.getCheckDrawable(!shuffle));
    }

    @Test
    public void artPopup() throws Exception {
        PlayerActivity a = start(1, "0");
        int saved = bookmarks();
        int[] buttons = {R.id.btnPopupRewind, R.id.btnPopupPrevious, R.id.btnPopupNext, R.id.btnPopupClose};
        String[] screens = {null, BookmarksActivity.class.getName(), HistoryActivity.class.getName(),
                SongInfoBrowserActivity.class.getName()};
        // Each round reopens the popup from the artwork. Rewind starts no screen; the other three
        // start bookmarks, history and song info. Button 3 sits in the right-hand popup view, not
        // the left.
        for (int i = 0; i < buttons.length; i++) {
            click(a, R.id.imgArtWork);
            assertNotNull(a.leftPopup);
            View button = (i == 3 ? a.rightPopupView : a.leftPopupView).findViewById(buttons[i]);
            button.performClick();
            waitFor(() -> a.leftPopup == null);             // closed 400 ms after the click
            assertEquals(screens[i], next(a));
        }
        // Over the four rounds exactly one bookmark file is added, confirmed by the bookmark-saved
        // toast.
        assertEquals(saved + 1, bookmarks());
        assertEquals(a.getString(R.string.bookmark_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelButtonsAndBack() throws Exception {
        PlayerActivity a = start(1, "0");
        int[] buttons = {R.id.btnSpeed, R.id.btnPitch, R.id.btnSleep, R.id.btnVolume, R.id.btnSpeaker};
        Class<?>[] screens = {SpeedActivity.class, PitchActivity.class, EqualizerActivity.class, VolumeActivity.class,
                FilerActivity.class};                       // a folder queue opens the file browser
        for (int i = 0; i < buttons.length; i++) {
            // Each panel button starts its own screen. With a folder queue loaded, btnSpeaker
            // starts FilerActivity.
            click(a, buttons[i]);
            assertEquals(screens[i].getName(), next(a));
        }
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());                        // Back exits
    }

    @Test
    public void drawerEntries() throws Exception {
        PlayerActivity a = start(1, "0");
        int[] ids = {1001, 1004, 1005, 1006, 1007, 1009};
        Class<?>[] screens = {FilerActivity.class, BookmarksActivity.class, HistoryActivity.class,
                SongInfoBrowserActivity.class, PlaybackPositionActivity.class, SleepTimerActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Each drawer id maps to the screen at the same index in screens.
            drawer(a, ids[i]);
            assertEquals(screens[i].getName(), next(a));
        }
        int saved = bookmarks();
        // Entry 1003 starts nothing; it adds one bookmark file.
        drawer(a, 1003);
        assertEquals(saved + 1, bookmarks());
        drawer(a, 1002);                                    // the library sub-menu
        // Entry 1002 swaps the drawer to a sub-menu of 6 entries, whose 2001 entry opens the
        // library in mode 11.
        assertEquals(6, ((ListView) a.findViewById(R.id.drawerlist)).getCount());
        drawer(a, 2001);
        assertEquals(LibraryActivity.class.getName(), next(a));
        assertEquals(11, LibraryActivity.currentMode);
        drawer(a, -1);                                      // ".." back to the main entries
        drawer(a, 1008);
        // Opening the visualizer also finishes the player screen, yet its drawer still answers the
        // clicks below.
        assertEquals(VisualizerActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
        drawer(a, 1010);
        assertEquals(SettingActivity.class.getName(), next(a));
        drawer(a, 1012);
        assertEquals(ForceQuitActivity.class.getName(), next(a));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the loading screen; key is the artist (mode 12) or genre (mode 13). */
    static void loadSongs(int mode, String song, int start, int end, String key) {
        // Each argument goes to a static field of LoadSongsActivity before the build, and key is
        // passed as both album and artist. The controller is destroyed after the screen finishes,
        // so the next load starts from a finished request.
        LoadSongsActivity.setMode(mode);
        LoadSongsActivity.setSong(song, start);
        LoadSongsActivity.setEndPosition(end);
        LoadSongsActivity.setAlbum(key);
        LoadSongsActivity.setArtist(key);
        ActivityController<LoadSongsActivity> c = Robolectric.buildActivity(LoadSongsActivity.class).setup();
        waitFor(() -> c.get().isFinishing());
        c.destroy();
    }

    /** The queue's source type, size and current index. */
    void assertQueue(int type, int size, int index) throws Exception {
        // The three values are joined into one string, so a failure shows all of them side by
        // side.
        assertEquals(type + "," + size + "," + index,
                player.getQueueIndex() + "," + player.getPosition() + "," + player.getBufferMultiplier());
    }

    @Test
    public void loadSongsModes0And10Restore() throws Exception {
        load(2, 20000);
        player.isBandEnabled(1);
        // The queue is left at the second of two tracks at 3000 ms, the state mode 0 should bring
        // back.
        player.seekTo(3000);
        waitFor(() -> player.getErrorCode() == 3000);
        player.setEffectFlag(3000, false);                  // the history record the session ends with
        player.skipSilence();                               // empty queue
        // Mode 0 rebuilds the two-track queue at index 1 and seeks to 3000 without playing; mode
        // 10 restores the same queue and starts playback.
        loadSongs(0, null, 0, -1, null);
        assertEquals(2, player.getPosition());
        assertEquals(1, player.getBufferMultiplier());
        waitFor(() -> player.getErrorCode() == 3000);
        assertFalse(player.isOpen());
        player.skipSilence();
        loadSongs(10, null, 0, -1, null);
        waitFor(() -> player.isOpen() && player.getBufferMultiplier() == 1);
    }

    @Test
    public void loadSongsModes11To13FromTheLibrary() throws Exception {
        File dir = tones("library", 3, 20000);
        MyApp.setStoredPath(dir.getPath());
        Map<String, String[]> tags = new HashMap<String, String[]>();
        // Each array holds five tags for its file. Ann is on t0 and t2, and Rock on t1 and t2.
        tags.put("t0.mp3", new String[] {"a", "Ann", "X", "Jazz", "1"});
        tags.put("t1.mp3", new String[] {"b", "Bob", "X", "Rock", "2"});
        tags.put("t2.mp3", new String[] {"c", "Ann", "X", "Rock", "3"});
        Robolectric.setupContentProvider(MediaProvider.class, "media").scan(dir, tags);
        String song = new File(dir, "t2.mp3").getPath();
        // Mode 11 queues all 3 songs at t2 and sets the range with its A at 2000 ms and its B at
        // 5000 ms.
        loadSongs(11, song, 2000, 5000, null);              // all songs, from 2 s with an A-B range to 5 s
        assertQueue(6, 3, 2);
        assertEquals(11, player.getSessionId());
        assertEquals(2000, player.getStateCode());
        assertEquals(5000, player.getQueueSize());
        // Mode 12 queues only Ann's 2 songs and mode 13 only Rock's 2 songs; t2 is second in each,
        // so the index is 1.
        loadSongs(12, song, 0, -1, "Ann");
        assertQueue(7, 2, 1);
        assertEquals("Ann", player.getPlaylistName());
        loadSongs(13, song, 0, -1, "Rock");
        assertQueue(8, 2, 1);
        assertEquals("Rock", player.getPlaylistName());
    }

    @Test
    public void playbackPositionSteps() throws Exception {
        load(1, 20000);
        PlaybackPositionActivity p = Robolectric.buildActivity(PlaybackPositionActivity.class).setup().get();
        waitFor(() -> p.findViewById(R.id.panel).getVisibility() == View.VISIBLE);
        SeekBar bar = (SeekBar) p.findViewById(R.id.seekBar);
        // The bar's maximum equals the 20 s track length, which is where the final forward step
        // clamps.
        assertEquals(20000, bar.getMax());
        assertEquals("1/1", text(p, R.id.trackCountText));
        // min -> s: +5 s, +1 s; -> ms: -500, -100; -> min (under an hour): -1 min and +5 min clamp
        int[] buttons = {R.id.unitButton, R.id.skipForwardLargeButton, R.id.skipForwardButton, R.id.unitButton,
                R.id.skipBackLargeButton, R.id.skipBackButton, R.id.unitButton, R.id.skipBackButton, R.id.skipForwardLargeButton};
        int[] progress = {0, 5000, 6000, 6000, 5500, 5400, 5400, 0, 20000};
        for (int i = 0; i < buttons.length; i++) {
            click(p, buttons[i]);
            assertEquals(progress[i], bar.getProgress());
        }
        // After three unit presses the unit is back to minutes, shown as M.
        assertEquals("M", text(p, R.id.unitButton));
        bar.setProgress(9000);
        // nextButton seeks and plays while the screen stays open, prevButton pauses, and okButton
        // seeks to the bar and finishes.
        click(p, R.id.nextButton);                          // seek and play, staying open
        waitFor(() -> player.isOpen());
        click(p, R.id.prevButton);                          // pause
        waitFor(() -> !player.isOpen());
        bar.setProgress(7000);
        click(p, R.id.okButton);
        waitFor(() -> player.getErrorCode() == 7000 && p.isFinishing());
    }

    @Test
    public void sleepTimerPresets() throws Exception {
        SleepTimerActivity s = Robolectric.buildActivity(SleepTimerActivity.class).setup().get();
        SeekBar bar = (SeekBar) s.findViewById(R.id.seekBar);
        int[] minutes = {0, 5, 10, 15, 20, 30, 45, 60, 120};
        // The bar moves over preset indexes 0–8, not minutes; each index shows the matching entry
        // of minutes.
        assertEquals(minutes.length - 1, bar.getMax());
        for (int i = minutes.length - 1; i >= 0; i--) {
            bar.setProgress(i);
            assertEquals(String.valueOf(minutes[i]), text(s, R.id.presetText));
        }
        bar.setProgress(3);
        click(s, R.id.toggleButton);
        // Index 3 is 15 minutes, so the timer spans 15 × 60000 = 900000 ms between its start and
        // end offsets.
        assertEquals(15 * 60000, player.getEndOffset() - player.getStartOffset());
        waitFor(() -> s.getString(R.string.sleep_timer_stop).equals(text(s, R.id.toggleButton))
                && text(s, R.id.counterText).startsWith("14:5"));
        click(s, R.id.toggleButton);
        assertEquals(0, player.getStartOffset());
        click(s, R.id.closeButton);
        assertTrue(s.isFinishing());
    }

    @Test
    public void forceQuit() {
        ForceQuitActivity f = Robolectric.buildActivity(ForceQuitActivity.class).setup().get();
        // ForceQuitActivity finishes by itself and stops the service started with AudioPlayer's
        // intent action.
        waitFor(() -> f.isFinishing());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(AudioPlayer.audioPlayerIntent.getAction(), stopped.getAction());
    }
}
