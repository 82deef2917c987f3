/*
 * Binds AudioPlayer through a ServiceConnection and drives it by IAudioPlayer calls, then checks
 * queues, saved sessions, positions, engine settings, callbacks and modes through the binder's
 * getters and the service's own fields. bind runs before each test and waits until the service is
 * ready, and stop ends playback and joins the worker thread so no playback thread carries into the
 * next test. Tracks are empty files that TestTrack gives audio by path, and the static REAL_TIME
 * listener makes every AudioTrack write last as long as its audio, so positions grow at real
 * speed. Callbacks land in synchronized lists that waitFor polls from the test thread.
 */
package com.beldazo.android.player_jb.service;

import static com.beldazo.android.player_jb.LibraryFixture.idle;
import static com.beldazo.android.player_jb.service.SystemSideTest.sleep;
import static com.beldazo.android.player_jb.service.SystemSideTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.beldazo.android.player_jb.EffectsTest;
import com.beldazo.android.player_jb.LibraryFixture;
import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.util.PackageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The player service's jobs and the rules they rest on, through AudioPlayer bound as the screens bind it; tracks are
 * TestTrack tones played at real speed. What the screens' tests drive through the same code (opening a folder, album,
 * artist, genre or all songs; play, pause, next, previous, seek; setting effects, volumes, the sleep timer) is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    /** Makes the playback thread take as long as the audio lasts (44100 Hz stereo 16 bit = 176 bytes a ms). */
    static final ShadowAudioTrack.OnAudioDataWrittenListener REAL_TIME = (track, data, format) -> sleep(data.length / 176);
    /**
     * One application instance serves every bind, unbind and stopService in a test.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final File dir = new File(Environment.getExternalStorageDirectory(), "svc");
    /**
     * Callbacks arrive on service threads while the test thread reads, hence the synchronized
     * lists.
     */
    final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    final List<Integer> positions = Collections.synchronizedList(new ArrayList<Integer>());
    ServiceConnection connection;
    IAudioPlayer player;
    AudioPlayer service;

    /**
     * Clearing player first makes waitFor below wait for this bind's connection rather than see a
     * stale binder after restart.
     */
    @Before
    public void bind() throws Exception {
        player = null;
        connection = new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) { player = AudioPlayerStub.asInterface(binder); }
            @Override public void onServiceDisconnected(ComponentName name) { }
        };
        AudioPlayer.bind(app, connection);
        // A non-null binder is not enough: the service is only treated as ready once its
        // effectQuery field is set.
        waitFor(() -> player != null && ((PlayerBinder) player).player.effectQuery != null);
        // In-process the binder is a PlayerBinder, whose player field is the AudioPlayer instance
        // the tests read directly.
        service = ((PlayerBinder) player).player;
        // Added after binding and removed in stop, since the listener list is static and would
        // slow every later test.
        ShadowAudioTrack.addAudioDataListener(REAL_TIME);
    }

    /**
     * startPlayer is the call the pause test shows bringing the position back to 0; joining the
     * worker thread afterwards keeps its end from overlapping the next test.
     */
    @After
    public void stop() throws Exception {
        player.startPlayer();
        AudioPlayer.joinThread(service.workerThread);
        ShadowAudioTrack.removeAudioDataListener(REAL_TIME);
    }

    /** Ends the service as ForceQuit does once the screen has left, and binds a new one. */
    void restart() throws Exception {
        // Both unbinding and stopService are needed so nothing holds the service alive.
        AudioPlayer.unbind(app, connection);
        app.stopService(AudioPlayer.audioPlayerIntent);
        // historyDao going null is the sign the old instance has been torn down; binding earlier
        // could reconnect to the dying one.
        waitFor(() -> service.historyDao == null);
        bind();
    }

    /** count tones t0.mp3, t1.mp3, ... of millis each in the folder svc. */
    String[] tones(int count, int millis) throws Exception {
        dir.mkdirs();
        String[] paths = new String[count];
        for (int i = 0; i < count; i++) {
            paths[i] = new File(dir, "t" + i + ".mp3").getPath();
            // The empty file gives the path a real entry on disk; its audio comes from
            // TestTrack.add keyed by the same path.
            new File(paths[i]).createNewFile();
            TestTrack.add(paths[i], millis);
        }
        return paths;
    }

    /** Queues the tones as a folder and loads the first. */
    String[] open(int count, int millis) throws Exception {
        String[] paths = tones(count, millis);
        // openFile returns the index that isBandEnabled then loads; the helper insists that load
        // reports true.
        assertTrue(player.isBandEnabled(player.openFile(dir.getPath(), paths[0])));
        return paths;
    }

    /** Registers a client that writes down each callback as "name" or "name[args]", and each position it is told. */
    IAudioPlayerCallback listen() throws Exception {
        Binder binder = new Binder();
        IAudioPlayerCallback client = (IAudioPlayerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IAudioPlayerCallback.class}, (proxy, method, args) -> {
                    // Methods not declared by the callback interface, asBinder and the Object
                    // methods, go to a real Binder, so the service gets a binder it can register
                    // and compare.
                    if (method.getDeclaringClass() != IAudioPlayerCallback.class) {
                        return method.getName().equals("asBinder") ? binder : method.invoke(binder, args);
                    }
                    if (method.getName().equals("onPositionUpdate")) {
                        positions.add((Integer) args[0]);
                    }
                    // A call without arguments is recorded as its bare name, such as
                    // "onPlaybackCompleted"; one with arguments as, say, "onPlayingChanged[true]".
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        player.registerCallback(client);
        return client;
    }

    int count(String call) {
        // Counting a copy avoids iterating the synchronized list while a service thread appends to
        // it.
        return Collections.frequency(new ArrayList<String>(calls), call);
    }

    PlaybackEngine engine() {
        // The engine is reached through the playback service's binder each time, because a new
        // engine replaces it with the next track (the settings test checks that).
        return ((PlaybackServiceBinder) service.audioPlaybackService).service.engine;
    }

    /** Tempo, pitch, vocal remover and left/right volume in the engine. */
    String sound() {
        PlaybackEngine e = engine();
        // For tempo 1.25, pitch -2, vocal remover on and volumes 0.25/0.5 this gives
        // "1.25,-2.0,true,0.25,0.5".
        return e.tempo + "," + e.pitchSemiTones + "," + e.monoMode + "," + e.leftVolume + "," + e.rightVolume;
    }

    /** The queue's source type and name, size and current index. */
    String queue() throws Exception {
        // For example "2,dup,3,-1" is playlist source type 2 named dup, three entries, nothing
        // loaded yet.
        return player.getQueueIndex() + "," + player.getPlaylistName() + "," + player.getPosition() + "," + player.getBufferMultiplier();
    }

    // ---- jobs ----

    @Test
    public void aPlaylistOpensAtItsSavedCopyAndTheLastSessionComesBackThere() throws Exception {
        String[] t = tones(2, 20000);
        // Four entries: t0 twice and a path that has no file.
        LibraryFixture.playlist("dup", t[0], t[1], t[0], dir + "/gone.mp3");
        // The saved number 9 names no entry, so the first t0, index 0, is chosen.
        assertEquals(0, player.openWithOffset("dup", 9, t[0]));  // the saved number doesn't hold the file: its first copy
        // The saved number is 1-based here: entry 3 is index 2, which holds t0, so that copy is
        // chosen.
        assertEquals(2, player.openWithOffset("dup", 3, t[0]));  // it does: that copy
        // The missing file was dropped, leaving three entries, and opening did not load any of
        // them.
        assertEquals("2,dup,3,-1", queue());
        player.isBandEnabled(2);
        player.seekTo(4000);
        // getErrorCode is read as the playing position in ms throughout these tests.
        waitFor(() -> player.getErrorCode() == 4000);
        player.clearQueue();                                     // force quit saves the session this way
        player.skipSilence();
        player.skipToNext();
        // The restored session has the same source, size and loaded index 2, and the wait below
        // checks it also returns to 4000 ms.
        assertEquals("2,dup,3,2", queue());
        waitFor(() -> player.getErrorCode() == 4000);
        assertEquals(1, service.historyDao.getAll().size());     // one record per source
        // An unknown playlist returns -1 and leaves an empty queue with no name.
        assertEquals(-1, player.openWithOffset("none", 1, t[0]));
        assertEquals("0,null,0,-1", queue());
    }

    @Test
    public void theLastSessionComesBackFromEachLibrarySource() throws Exception {
        LibraryFixture.scanMusic();
        String two = LibraryFixture.TWO;
        TestTrack.add(two, 2000);
        // Each source type is opened through its own call, and the queue string must start with
        // that type number.
        for (int type : new int[] {3, 7, 8, 6}) {               // album, artist, genre, all songs
            player.isBandEnabled(type == 3 ? player.queryIndex(player.getTagValue(two), two)
                    : type == 7 ? player.indexOfEntry("Ann", two) : type == 8 ? player.compareTags("Rock", two) : player.findIndex(two));
            String opened = queue();
            assertTrue(opened, opened.startsWith(type + ","));
            // The same pair of calls as in the first test must bring back exactly the opened queue
            // and the same loaded track.
            player.skipSilence();
            player.skipToNext();
            assertEquals(opened, queue());
            assertEquals(two, player.getDiscNumber());
        }
    }

    @Test
    public void pauseRecordsThePositionAndStepsBackAndStopGoesToTheStart() throws Exception {
        String t = open(1, 20000)[0];
        player.setFrameSize(1);                                  // rewind on pause: 1 s
        player.resumeStream();
        // Past 500 ms the rewind below is visible: paused minus 1000 is compared with the new
        // position.
        waitFor(() -> player.isOpen() && player.getErrorCode() > 500);
        player.pausePlayer();
        waitFor(() -> !player.isOpen());
        // Joining the worker thread makes sure the pause has been written to history before it is
        // read.
        AudioPlayer.joinThread(service.workerThread);
        int paused = service.historyDao.getLatest().position;
        assertTrue(paused > 500);
        // The pause position is stored both in the history record and in the per-file position
        // store.
        assertEquals(paused, service.songQueryStore.getPositions(t)[0]);
        // Stepping back is clamped at zero: paused at 1700 gives 700, paused at 600 gives 0.
        assertEquals(Math.max(0, paused - 1000), player.getErrorCode());
        player.startPlayer();
        AudioPlayer.joinThread(service.workerThread);
        assertEquals(0, player.getErrorCode());
        assertEquals(0, service.historyDao.getLatest().position);
        assertEquals(t, service.historyDao.getLatest().fileName);
    }

    @Test
    @Config(shadows = {EffectsTest.DeviceEqualizer.class, EffectsTest.DeviceBassBoost.class})
    public void soundAndEffectSettingsReachTheEngineAndOutliveTheService() throws Exception {
        open(1, 2000);
        player.setTempo(1.25f);
        player.setPitchSemiTones(-2f);
        player.rewindStep();                                     // speech
        player.setMonoMode(true);                                // vocal remover
        player.setVolume(0.25f, 0.5f);
        player.setBassBoostEnabled(true);                        // equalizer on
        player.setEqualizerBandLevel(2, -700);
        player.setReverbEnabled(true);                           // bass boost on
        player.setQueueIndex(600);                               // its strength
        player.setShuffle(true);                                 // reverb on
        player.setSkipCount(4);                                  // its preset
        player.prevTrack();                                      // repeat all
        PlaybackEngine first = engine();
        assertEquals("1.25,-2.0,true,0.25,0.5", sound());
        restart();
        // After restart these effect settings are read back from the new service, so they must
        // have been stored, not only held in memory.
        assertEquals("true,-700,true,600,true,4", player.isBassBoostEnabled() + "," + player.getBandFrequency(2) + ","
                + player.isReverbEnabled() + "," + player.getAudioFormat() + "," + player.isPaused() + "," + player.getRemainingLoops());
        assertEquals("1.25,-2.0,true,true,0.25,0.5,4", player.getMinTempo() + "," + player.getMaxTempo() + "," + player.isShuffle()
                + "," + player.isBufferFull() + "," + player.getLeftVolume() + "," + player.getRightVolume() + "," + player.getSessionId());
        // The restarted service has no engine for the old track until a track is opened again.
        open(1, 2000);                                           // a new engine gets them with the next track
        assertNotSame(first, engine());
        assertEquals("1.25,-2.0,true,0.25,0.5", sound());
        player.flushBuffers();                                   // music
        // The getter that read the speech choice as true now reads false after the call marked
        // music.
        assertFalse(player.isShuffle());
    }

    @Test
    public void theSleepTimerPausesWhenItRunsOut() throws Exception {
        open(1, 20000);
        player.setEndOffset(30);
        player.resumeStream();
        waitFor(() -> player.isOpen());
        // Cancelling the scheduled timer and running a new ResetTimerTask at once gives the same
        // effect as the timer expiring, without the wait.
        service.sleepTimer.cancel();                             // its task runs now instead of in 30 minutes
        new ResetTimerTask((PlayerBinder) player).run();
        waitFor(() -> !player.isOpen());
        // Running out also clears both timer values to 0.
        assertEquals(0, player.getStartOffset());
        assertEquals(0, player.getEndOffset());
    }

    @Test
    public void deletingAFileTakesItOffTheQueueTheMediaStoreAndTheDisk() throws Exception {
        LibraryFixture.scanMusic();
        String one = LibraryFixture.ONE, two = LibraryFixture.TWO, folder = new File(one).getParent();
        // 03.mp3 is only on disk, so the queue built from the folder holds it alongside the two
        // scanned tracks.
        String three = folder + "/03.mp3";                       // not in the media store
        new File(three).createNewFile();
        for (String path : new String[] {one, two, three}) {
            TestTrack.add(path, 2000);
        }
        assertTrue(player.isBandEnabled(player.openFile(folder, three)));
        // hasTag is the delete call here: true when the file was removed from disk and the queue.
        assertTrue(player.hasTag(one));
        assertFalse(new File(one).exists());
        MediaLibrary library = new MediaLibrary(app, MyApp.getStoredPath());
        assertNull(library.getTrackDetails(one));
        assertNotNull(library.getTrackDetails(two));
        // With 01 gone the queue is two then three, and three at index 1 now carries number 2.
        assertEquals("2:" + three, player.getOffsetAt(1) + ":" + player.getEffectName(1));  // renumbered
        // Two entries remain and the loaded three.mp3 stays loaded, now at index 1.
        assertEquals("2,1", player.getPosition() + "," + player.getBufferMultiplier());
        assertTrue(player.hasTag(three));                        // the loaded one: the next takes its place
        // Deleting the loaded track loads the next on the worker thread, so that thread is joined
        // before reading what is loaded.
        AudioPlayer.joinThread(service.workerThread);
        assertEquals(two, player.getDiscNumber());
        assertTrue(player.hasTag(two));                          // the last one: nothing stays loaded
        AudioPlayer.joinThread(service.workerThread);
        assertEquals("0,null,", player.getPosition() + "," + player.getDiscNumber() + "," + player.getYear());
        // A path already deleted returns false, so the call does not report twice.
        assertFalse(player.hasTag(one));                         // already gone
    }

    @Test
    public void registeredClientsHearOfTrackPlayStateAndModeChanges() throws Exception {
        IAudioPlayerCallback client = listen();
        // getState reads 1 with this one client registered and 0 after it is removed.
        assertEquals(1, player.getState());
        open(1, 20000);
        // Callbacks are posted to the main looper, so it must run before calls can hold them.
        idle();
        assertTrue(calls.contains("onPlaybackCompleted"));       // track changed
        assertEquals("t0.mp3", player.getYear());
        player.resumeStream();
        // Playing must both be reported and have produced at least one position update.
        waitFor(() -> calls.contains("onPlayingChanged[true]") && !positions.isEmpty());
        player.pausePlayer();
        waitFor(() -> calls.contains("onPlayingChanged[false]"));
        player.stopFastForward();
        idle();
        assertTrue(calls.contains("onTrackPrepared"));           // mode changed
        player.unregisterCallback(client);
        assertEquals(0, player.getState());
    }

    // ---- rules ----

    @Test
    public void thePlayModeDecidesWhatFollowsATrack() throws Exception {
        listen();
        // Three one-second tones keep each wait short while every track can still end.
        open(3, 1000);
        player.prevTrack();                                      // 4, repeat all: from the last on to the first
        player.isEffectActive(2);
        // Started on the last track in repeat all, playback must wrap to index 0 and keep playing.
        waitFor(() -> player.isOpen() && player.getBufferMultiplier() == 0);
        player.clearState();                                     // 1, one track: the next is loaded, not played
        waitFor(() -> !player.isOpen() && player.getBufferMultiplier() == 1);
        player.stopFastForward();                                // 3, repeat one: the same track again
        calls.clear();
        player.isEffectActive(1);
        // In repeat one, two completions with playback still on and index still 1 show the same
        // track was replayed.
        waitFor(() -> count("onPlaybackCompleted") == 2 && player.isOpen());
        assertEquals(1, player.getBufferMultiplier());
        player.prepareNext();                                    // 2, normal: on to the next, stopping after the last
        waitFor(() -> player.isOpen() && player.getBufferMultiplier() == 2);
        // In normal mode playback goes on to index 2 and then stops with index back at 0.
        waitFor(() -> !player.isOpen() && player.getBufferMultiplier() == 0);
    }

    @Test
    public void thePlayModeButtonCyclesTheFourModesAndLeavesAB() throws Exception {
        // The cycle starts from mode 1, so each press gives 3, 2, 4 and then 1 again.
        player.clearState();
        int[] cycle = {3, 2, 4, 1};
        for (int mode : cycle) {
            player.resetPlayer();
            assertEquals(mode, player.getSessionId());
        }
        player.setLoopCount(1000);
        player.resetPlayer();
        // With A set at 1000 ms the button does not advance: it returns to the saved mode 1, with
        // saved mode 1 and A cleared to 0.
        assertEquals("1,1,0", player.getSessionId() + "," + player.getSampleRate() + "," + player.getStateCode());
    }

    @Test
    public void abRepeatNeedsBAfterAAndLoopsBackAtB() throws Exception {
        open(1, 20000);
        player.prevTrack();
        player.setLoopCount(3000);
        // Setting A gives mode 10, keeps 4 as the saved mode and stores A at 3000 ms.
        assertEquals("10,4,3000", player.getSessionId() + "," + player.getSampleRate() + "," + player.getStateCode());
        player.setPlayMode(3000);                                // B not after A: back to the saved mode
        // B at 3000 is not after A at 3000, so the mode falls back to 4 and B stays 0.
        assertEquals("4,0", player.getSessionId() + "," + player.getQueueSize());
        player.setLoopCount(0);
        player.setPlayMode(1000);
        // With A at 0 and B at 1000 mode 11 is active.
        assertEquals("11,0,1000", player.getSessionId() + "," + player.getStateCode() + "," + player.getQueueSize());
        listen();
        player.resumeStream();
        // A position lower than the one before marks a jump back; it counts only if it came from
        // under 1500 ms, near B at 1000, not from anywhere later in the track.
        waitFor(() -> {
            List<Integer> told = new ArrayList<Integer>(positions);
            for (int i = 1; i < told.size(); i++) {
                if (told.get(i) < told.get(i - 1)) {
                    return told.get(i - 1) < 1500;               // back towards A from about B
                }
            }
            return false;
        });
        assertEquals(11, player.getSessionId());
        player.isBandEnabled(0);                                 // loading a track leaves A-B for the normal mode
        // Loading resets to mode 2 with saved mode 2 and both A and B cleared.
        assertEquals("2,2,0,0", player.getSessionId() + "," + player.getSampleRate() + "," + player.getStateCode() + "," + player.getQueueSize());
    }

    @Test
    public void shuffleMixesTheNumberedEntriesAndOffRestoresTheirOrder() throws Exception {
        String[] t = open(5, 20000);
        player.isBandEnabled(3);
        player.setEqualizerEnabled(true);
        // Each entry is written as its number and path, so comparing the sets checks that
        // shuffling keeps every number with its own file, numbers 1 to 5 in the folder order.
        HashSet<String> entries = new HashSet<String>(), shuffled = new HashSet<String>();
        for (int i = 0; i < t.length; i++) {
            entries.add((i + 1) + ":" + t[i]);
            shuffled.add(player.getOffsetAt(i) + ":" + player.getEffectName(i));
        }
        assertEquals(entries, shuffled);
        player.setEqualizerEnabled(false);
        for (int i = 0; i < t.length; i++) {
            assertEquals(t[i], player.getEffectName(i));
        }
        // The loaded entry was index 3 before shuffle, and with shuffle off it is found again at
        // index 3.
        assertEquals(3, player.getBufferMultiplier());           // where the loaded entry stands
        player.stopPlayer();                                     // the toggle, stopped: loads the first of the new order
        assertTrue(player.isEqualizerEnabled());
        assertEquals("0:" + player.getEffectName(0), player.getBufferMultiplier() + ":" + player.getDiscNumber());
        player.resumeStream();
        waitFor(() -> player.isOpen());
        String playing = player.getDiscNumber();
        player.stopPlayer();
        // The toggle while playing keeps the same track, now at whatever index it has in the new
        // order.
        assertEquals(playing, player.getEffectName(player.getBufferMultiplier()));
        player.stopPlayer();                                     // playing: the track stays, found in the new order
        assertEquals(playing, player.getEffectName(player.getBufferMultiplier()));
    }

    @Test
    public void withoutTheUnlockAppTheLimitsFollowTheDaysSinceInstallWhateverIsAsked() throws Exception {
        // TestMyApp makes the unlock service unbindable, so the app runs in its free mode.
        assertFalse(player.hasNext());                           // no unlock app signed as ours: the free mode
        assertFalse(player.isSeekable());                        // and no licence time stored
        // The cached install time is static, so it is saved here and restored in finally for the
        // other tests.
        long installed = ReflectionHelpers.getStaticField(PackageUtil.class, "cachedInstallTime");
        try {
            ReflectionHelpers.setStaticField(PackageUtil.class, "cachedInstallTime", System.currentTimeMillis());
            // Values beyond any limit show the clamping: tempo 5 and pitch -20 are stored as the
            // nearest allowed values.
            player.setTempo(5f);
            player.setPitchSemiTones(-20f);
            player.setMixEnabled(true);                          // asks for the wide limits
            player.setSpeedEnabled(true);
            assertEquals("0.25,4.0,-6.0,6.0", limits());        // the first three days
            assertEquals("4.0,-6.0", player.getMinTempo() + "," + player.getMaxTempo());  // pulled inside
            // 4 × 86400000 ms puts install four days back, past the first three days.
            ReflectionHelpers.setStaticField(PackageUtil.class, "cachedInstallTime", System.currentTimeMillis() - 4 * 86400000L);
            assertEquals("0.75,1.5,-1.0,1.0", limits());        // later
            assertEquals("1.5,-1.0", player.getMinTempo() + "," + player.getMaxTempo());
        } finally {
            ReflectionHelpers.setStaticField(PackageUtil.class, "cachedInstallTime", installed);
        }
    }

    String limits() throws Exception {
        // Four limits in the order the test strings use; the clamped tempo 5 → 4.0 and pitch -20 →
        // -6.0 show the second as the tempo maximum and the third as the pitch minimum.
        return player.getBalance() + "," + player.getFadeLevel() + "," + player.getReplayGain() + "," + player.getSpeed();
    }
}
