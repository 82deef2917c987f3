/*
 * Runs the player's public background service: it binds to the separate playback service, hands
 * its own binder to clients, and mirrors playback state into a foreground notification, the
 * home-screen widgets, the lock-screen RemoteControlClient and outgoing player broadcasts.
 * onCreate binds the playback service, opens the history database and prepares notification
 * PendingIntents, then posts message 1 so the rest of start-up runs on the handler. The
 * package-level static helpers take the service as their first argument and mostly post numbered
 * messages to that handler or flip shared fields such as the playback reference count and
 * keepNotification. Settings move between the "AudioPlayerParams" preferences and the binder:
 * loadSettingsAndRegisterReceivers restores them, and saveSettings writes them back from
 * onDestroy.
 */
package com.beldazo.android.player_jb.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.beldazo.broadcast.EventDispatcher;
import com.beldazo.broadcast.PlayerEvent;
import com.beldazo.android.audioplayer.unlock.ILicenseCheckService;
import com.beldazo.android.audioplayer.unlock.ILicenseCheckServiceCallback;
import com.beldazo.android.player_jb.MediaButtonIntentReceiver;
import com.beldazo.android.player_jb.PlayerActivity;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.homewidget.Widget21Provider;
import com.beldazo.android.player_jb.homewidget.Widget41Provider;
import com.beldazo.android.player_jb.homewidget.Widget42Provider;
import com.beldazo.android.player_jb.homewidget.Widget43Provider;
import com.beldazo.android.player_jb.media.HistoryDao;
import com.beldazo.android.player_jb.media.HistoryDbHelper;
import com.beldazo.android.player_jb.media.SongQueryStore;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.BlowfishCipher;
import com.beldazo.android.player_jb.util.DisplayUtil;
import com.beldazo.android.player_jb.util.EmbeddedArtLoader;
import com.beldazo.android.player_jb.util.PackageUtil;
import com.beldazo.android.player_jb.util.ScrobbleNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * 音楽プレーヤーサービス
 * 再生サービスとの連携、通知・ウィジェット・ロック画面(RemoteControlClient)連携を担当する
 */
public class AudioPlayer extends Service {

    // --- BroadcastReceiver 用 Intent 定義 ---
    public static final Intent audioPlayerIntent = new Intent(IAudioPlayer.class.getName()).setPackage("com.beldazo.android.player_jb");
    /**
     * Public command actions. Each one also appears in the IntentFilter built in
     * loadSettingsAndRegisterReceivers, so broadcasting any of these reaches commandReceiver.
     */
    public static final Intent togglePauseIntent = new Intent("com.beldazo.android.player_jb.musicservicecommand.togglepause");
    public static final Intent nextIntent = new Intent("com.beldazo.android.player_jb.musicservicecommand.next");
    public static final Intent previousIntent = new Intent("com.beldazo.android.player_jb.musicservicecommand.previous");
    public static final Intent appWidgetUpdateIntent = new Intent("com.beldazo.android.player_jb.musicservicecommand.appwidgetupdate");
    public static final Intent toggleModeIntent = new Intent("com.beldazo.android.player_jb.musicservicecommand.togglemode");
    public static final Intent toggleShuffleIntent = new Intent("com.beldazo.android.player_jb.musicservicecommand.toggleshuffle");
    public static final Intent prevSongIntent = new Intent("com.beldazo.android.player_jb.musicservicecommand.prevsong");
    public static final Intent nextSongIntent = new Intent("com.beldazo.android.player_jb.musicservicecommand.nextsong");
    public static final Intent forwardIntent = new Intent("com.beldazo.android.player_jb.musicservicecommand.forward");
    public static final Intent rewindIntent = new Intent("com.beldazo.android.player_jb.musicservicecommand.rewind");

    // --- 通知(Notification)/Intent 定義 ---
    private static final Intent notifPlayIntent =
            new Intent("com.beldazo.android.player_jb.musicservicecommand.notif_play");
    /**
     * Actions fired only by the notification buttons. Each needs its own action string, because
     * all the notification PendingIntents share request code 0 and would otherwise collapse into
     * one.
     */
    private static final Intent notifPauseIntent =
            new Intent("com.beldazo.android.player_jb.musicservicecommand.notif_pause");
    private static final Intent notifCloseIntent =
            new Intent("com.beldazo.android.player_jb.musicservicecommand.notif_close");
    /**
     * While playing, the notification's previous and next buttons reuse the public previous and
     * next actions, so a tap takes the same command path as any other sender of those intents.
     */
    private static final Intent prevIntentSource = AudioPlayer.previousIntent;
    private static final Intent nextIntentSource = AudioPlayer.nextIntent;
    /**
     * When paused, previous and next use these separate actions, so the receiver can tell a tap
     * made in the paused state from one made while playing.
     */
    private static final Intent notifPreviousOnPauseIntent =
            new Intent("com.beldazo.android.player_jb.musicservicecommand.notif_previous_on_pause");
    private static final Intent notifNextOnPauseIntent =
            new Intent("com.beldazo.android.player_jb.musicservicecommand.notif_next_on_pause");

    // --- サービス Intent ---
    private static final Intent audioPlaybackServiceIntent =
            new Intent(IAudioPlaybackService.class.getName()).setPackage("com.beldazo.android.player_jb");
    /**
     * Unlike the other service intents, this one sets no package, so resolving it is left to the
     * system.
     */
    static final Intent licenseCheckServiceIntent =
            new Intent(ILicenseCheckService.class.getName());

    /**
     * Shared state read and written by the static helpers and the handler; none of these fields is
     * synchronized except the two wrapped lists.
     */
    byte[] dataBuffer;
    int sourceType;
    String sourceName;
    private SQLiteDatabase database;
    HistoryDao historyDao;
    SongQueryStore songQueryStore;
    /**
     * RemoteCallbackList tracks registered client callbacks across processes and drops a callback
     * once its process dies.
     */
    final RemoteCallbackList<IAudioPlayerCallback> callbackList = new RemoteCallbackList<>();
    /**
     * Null until the connection object delivers the playback service; onDestroy only unregisters
     * and unbinds when this is non-null.
     */
    IAudioPlaybackService audioPlaybackService = null;
    private MusicServiceConnection audioPlaybackConnection = null;
    ILicenseCheckService licenseCheckService = null;
    UnlockServiceConnection licenseConnection = null;
    SharedPreferences prefs = null;
    AudioEffectQuery effectQuery = null;
    /**
     * Wrapped with Collections.synchronizedList, so single calls are thread-safe, but iteration
     * still needs an explicit lock on the list.
     */
    List trackList = Collections.synchronizedList(new ArrayList<>());
    List playOrderList = Collections.synchronizedList(new ArrayList<>());
    /**
     * -1 means no entry of the track list is selected.
     */
    int currentIndex = -1;
    String currentPath = null;
    String pendingPath = null;
    int startPosition = 0;
    /**
     * Defaults used until loadSettingsAndRegisterReceivers reads stored values from prefs under
     * the same keys.
     */
    float tempo = 1.0F;
    float pitch = 0.0F;
    boolean speechEnabled = false;
    boolean vocalRemoverEnabled = false;
    int skipIntervalMs = 5000;
    int retryCount = 0;
    boolean isPrepared = false;
    int playMode = 2;
    /**
     * A copy of playMode taken at load time; saveSettings persists this copy, not playMode itself.
     */
    int savedPlayMode = 2;
    int loopStart = 0;
    int loopEnd = 0;
    boolean loopEnabled = false;
    float leftVolume = 1.0F;
    float rightVolume = 1.0F;
    int lastPlayMode = 2;
    String titleText = "";
    String artistText = "";
    String albumText = "";
    long trackDuration = 0L;
    String genreText = "";
    String yearText = "";
    String albumArtPath = null;
    String titleLine = "";
    String subText = "";
    /**
     * Allowed tempo and pitch ranges, from 0.25x to 5x and from -24 to +24.
     */
    float minTempo = 0.25F;
    float maxTempo = 5.0F;
    float minPitch = -24.0F;
    float maxPitch = 24.0F;
    Thread workerThread = null;
    /**
     * Timestamps used by scheduleThrottledMessage101 to drop requests that arrive within 250 ms of
     * the last one sent.
     */
    long lastSeekRequestTime = 0L;
    long lastSeekSentTime = 0L;
    boolean pausedByPhone = false;
    boolean pausedByFocusLoss = false;
    boolean resumeAfterCall = true;
    boolean headsetConnected = false;
    boolean pauseOnHeadsetUnplug = true;
    boolean pausedByNoisy = false;
    Timer sleepTimer = null;
    long sleepTimerStart = 0L;
    long sleepTimerDuration = 0L;
    Widget21Provider widget21Updater = Widget21Provider.getInstance();
    Widget41Provider widget41Updater = Widget41Provider.getInstance();
    Widget42Provider widget42Updater = Widget42Provider.getInstance();
    Widget43Provider widget43Updater = Widget43Provider.getInstance();
    ScrobbleNotifier scrobbleNotifier = null;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    /**
     * Counts startPlayback calls not yet balanced by stopPlayback; the wake lock and foreground
     * state follow its transitions to and from 0.
     */
    int playbackRefCount = 0;
    AudioManager audioManager = null;
    ComponentName mediaButtonReceiver = null;
    /**
     * Passed unchanged as the level argument to PowerManager.newWakeLock in acquireWakeLock.
     */
    int wakeLockType = 1;
    RemoteControlClient remoteClient = null;
    boolean lockScreenAlbumArt = false;
    boolean autoResumeEnabled = true;
    boolean busy = false;
    boolean restartRequested = false;
    /**
     * When true, stopPlayback leaves the foreground notification in place as the count reaches 0;
     * startPlayback clears it on every call.
     */
    boolean keepNotification = false;
    private PendingIntent contentIntent = null;
    private PendingIntent playPendingIntent = null;
    private PendingIntent pausePendingIntent = null;
    private PendingIntent closePendingIntent = null;
    private PendingIntent prevPendingIntent = null;
    private PendingIntent nextPendingIntent = null;
    private PendingIntent prevOnPausePendingIntent = null;
    private PendingIntent nextOnPausePendingIntent = null;
    AdBannerManager backgroundTask = null;
    boolean firstLaunch = true;
    int rewindOnPauseMs = 0;
    int bufferSize = 0;
    boolean ignoreAudioFocus = false;
    boolean manualOverride = false;
    boolean trimEnabled = false;
    boolean trackingEnabled = true;
    boolean shuffle = false;
    boolean mediaReady = false;
    /**
     * Binder and listener objects are created with this instance at field initialization, before
     * onCreate runs, so their constructors must not depend on anything onCreate sets up.
     */
    AudioPlayerStub serviceBinder = new PlayerBinder(this);
    IAudioPlaybackServiceCallback playbackCallback = new PlaybackCallback(this);
    ILicenseCheckServiceCallback licenseCallback = new UnlockListener(this);
    AudioPlayerHandler handler = new AudioPlayerHandler(this);
    PhoneStateListener phoneListener = new PhoneCallListener(this);
    BroadcastReceiver noisyReceiver = new ResumeReceiver(this);
    BroadcastReceiver headsetReceiver = new PowerConnectedReceiver(this);
    BroadcastReceiver commandReceiver = new CommandReceiver(this);
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);

    /**
     * Always returns false, so a caller can clear the flag inside a boolean expression.
     */
    static boolean clearFirstLaunch(AudioPlayer player) {
        player.firstLaunch = false;
        return false;
    }

    /**
     * Posting with zero delay queues the work behind earlier messages on the handler's looper
     * instead of running it on the calling thread.
     */
    static void scheduleMessage106(AudioPlayer player) {
        player.handler.sendEmptyMessageDelayed(106, 0L);
    }

    static void scheduleMessage112(AudioPlayer player) {
        player.handler.sendEmptyMessageDelayed(112, 0L);
    }

    static int readLeadingInt(String str, int fallback) {
        return parseLeadingInt(str, fallback);
    }

    /**
     * Appends by string concatenation and returns the new title line.
     */
    static String appendToTitleLine(AudioPlayer player, Object value) {
        return player.titleLine = player.titleLine + value;
    }

    // 最初の ':' より後ろの部分を返す
    static String afterColon(String str) {
        // For example, "12:Song" becomes "Song", and "Song" with no colon is returned unchanged;
        // parseLeadingInt reads the part before the colon.
        int colon = str.indexOf(':');
        if (-1 != colon) {
            colon++;
            str = str.substring(colon);
        }
        return str;
    }

    /**
     * If interrupted, logs the stack trace and returns early without sleeping the full time.
     */
    static void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 150 carries two int arguments and can be delayed, unlike most posts here, which use
     * delay 0.
     */
    static void scheduleMessage150(AudioPlayer player, int arg1, int arg2, long delay) {
        player.handler.sendMessageDelayed(Message.obtain(player.handler, 150, arg1, arg2), delay);
    }

    /**
     * Gives the static helpers access to the private broadcast method.
     */
    static void sendPlayerEvent(AudioPlayer player, PlayerEvent event, boolean isPlaying) {
        player.notifyPlayerEvent(event, isPlaying);
    }

    // ロック画面(RemoteControlClient)の有効/無効を切り替える
    static void setLockScreenControls(AudioPlayer player, boolean enabled, boolean showAlbumArt) {
        // Any existing client is released first, so toggling this repeatedly never leaves two
        // RemoteControlClients registered; when disabled, nothing else happens.
        player.lockScreenAlbumArt = showAlbumArt;
        player.releaseRemoteClient();
        if (enabled) {
            // The media button receiver is registered here only when the ComponentName is first
            // created; if it already exists it is reused as is.
            if (player.mediaButtonReceiver == null) {
                player.mediaButtonReceiver = new ComponentName(player.getPackageName(),
                        MediaButtonIntentReceiver.class.getName());
                player.audioManager.registerMediaButtonEventReceiver(player.mediaButtonReceiver);
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setComponent(player.mediaButtonReceiver);
            // Media button presses from the lock screen arrive as ACTION_MEDIA_BUTTON broadcasts
            // sent to MediaButtonIntentReceiver.
            PendingIntent broadcast = PendingIntent.getBroadcast(player.getApplicationContext(), 0, intent, 0);
            player.remoteClient = new RemoteControlClient(broadcast);
            player.audioManager.registerRemoteControlClient(player.remoteClient);
            // Only previous, play/pause and next are offered as lock-screen transport buttons.
            player.remoteClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
                    | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                    | RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
            try {
                // Metadata and state are pushed immediately only when the binder reports ready and
                // open, so an enabled lock screen shows the current track without waiting for the
                // next change.
                if (player.serviceBinder.isReady() && player.serviceBinder.isOpen()) {
                    player.updateRemoteMetadata();
                    player.updateRemoteState(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        Log.i("AudioPlayer", "ICS Lock Screen : " + String.valueOf(enabled));
        Log.i("AudioPlayer", "ICS Lock Screen Album Art :" + String.valueOf(showAlbumArt));
    }

    /**
     * Blocks the caller until the thread ends; a null or already finished thread returns at once,
     * and an interrupt ends the wait early.
     */
    static void joinThread(Thread thread) {
        if (thread != null && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    static void startPlayback(AudioPlayer player) throws RemoteException {
        // Only the 0 to 1 transition acquires the wake lock. For example, two starts give a count
        // of 2 and acquire once; startForeground still runs on every call to refresh the
        // notification.
        if (player.playbackRefCount == 0) {
            Log.i("AudioPlayer", "start playback");
            player.acquireWakeLock();
        }
        // The notification is built in its playing form, with a pause button and the normal
        // previous and next actions.
        player.startForeground(2130839669, player.buildNotification(true));
        player.keepNotification = false;
        player.playbackRefCount++;
    }

    static void stopPlayback(AudioPlayer player) {
        // Calls must pair with startPlayback: with a count of 2, the first stop does nothing
        // visible and the second drops foreground and the wake lock. An extra stop makes the count
        // negative, and the next start then no longer sees 0.
        player.playbackRefCount--;
        if (player.playbackRefCount == 0) {
            if (!player.keepNotification) {
                player.stopForeground(true);
            }
            player.releaseWakeLock();
            Log.i("AudioPlayer", "stop playback");
        }
    }

    static void startPrimaryTask(AudioPlayer player) {
        // Replaces backgroundTask with a new manager, then calls the static init and starts a
        // NoOpRunnable on a new thread.
        player.backgroundTask = new AdBannerManager();
        AdBannerManager.initAds();
        new Thread(new NoOpRunnable(player)).start();
    }

    static void startSecondaryTask(AudioPlayer player) {
        // Mirrors startPrimaryTask, but calls the static release and runs ClearCacheRunnable
        // instead.
        player.backgroundTask = new AdBannerManager();
        AdBannerManager.releaseAds();
        new Thread(new ClearCacheRunnable(player)).start();
    }

    static void startAuxiliaryTask(AudioPlayer player) {
        new Thread(new DelayedInitRunnable(player)).start();
    }

    /**
     * Always returns true. Setting the flag makes the next stopPlayback that reaches 0 keep the
     * notification showing.
     */
    static boolean markKeepNotification(AudioPlayer player) {
        player.keepNotification = true;
        return true;
    }

    /**
     * Builds the paused form: play button, and previous and next wired to the on-pause actions.
     */
    static Notification buildPausedNotification(AudioPlayer player) throws RemoteException {
        return player.buildNotification(false);
    }

    static void bindLicenseService(AudioPlayer player) {
        // Skips binding when the license service is already connected, and reuses any existing
        // connection object.
        if (player.licenseCheckService == null) {
            if (player.licenseConnection == null) {
                player.licenseConnection = new UnlockServiceConnection(player);
            }
            player.bindService(licenseCheckServiceIntent, player.licenseConnection, Context.BIND_AUTO_CREATE);
        }
    }

    static void scheduleMessage115(AudioPlayer player) {
        player.handler.sendEmptyMessageDelayed(115, 0L);
    }

    static void scheduleMessage116(AudioPlayer player) {
        player.handler.sendEmptyMessageDelayed(116, 0L);
    }

    // 保存された開始時刻からの経過に応じて処理を振り分ける
    static void checkStartTime(AudioPlayer player) {
        // An empty stored value goes straight to message 114.
        String string = player.prefs.getString("start_lvt", "");
        if (string.isEmpty()) {
            player.scheduleMessage114();
        } else {
            // The stored value is decrypted and then parsed as a long; if parsing fails, time
            // stays 0 and is still passed on to the day count.
            String decoded = BlowfishCipher.decrypt(string);
            long time = 0L;
            try {
                time = Long.parseLong(decoded);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Five or more days since the stored time selects message 114; anything less selects
            // 113.
            if (PackageUtil.getDaysSince(time) >= 5L) {
                player.scheduleMessage114();
            } else {
                player.scheduleMessage113();
            }
        }
    }

    // 保存済みの設定を読み込んで再生サービスに反映し、各Receiverを登録する
    static void loadSettingsAndRegisterReceivers(AudioPlayer player) {
        // Restores the values saveSettings wrote to "AudioPlayerParams", using the current field
        // values or resource booleans as defaults when a key is missing.
        player.effectQuery = new AudioEffectQuery();
        Resources resources = player.getResources();
        player.tempo = player.prefs.getFloat("tempo", player.tempo);
        player.pitch = player.prefs.getFloat("pitch", player.pitch);
        player.speechEnabled = player.prefs.getBoolean("speechSetting", resources.getBoolean(R.bool.default_fast_forwarding));
        player.vocalRemoverEnabled = player.prefs.getBoolean("vocalRemover", resources.getBoolean(R.bool.default_mono_mode));
        player.playMode = player.prefs.getInt("playMode", player.playMode);
        // savedPlayMode starts equal to the loaded playMode; saveSettings later writes
        // savedPlayMode back under "playMode".
        player.savedPlayMode = player.playMode;
        player.leftVolume = player.prefs.getFloat("leftVolume", player.leftVolume);
        player.rightVolume = player.prefs.getFloat("rightVolume", player.rightVolume);
        // Effect values are sent in one try block, so the first exception skips every later call
        // in this block, while the preference blocks below still run.
        try {
            boolean eqEnabled = player.prefs.getBoolean("EQEnabled", resources.getBoolean(R.bool.default_eq_enabled));
            player.serviceBinder.setBassBoostEnabled(eqEnabled);
            // The count returned by getBassBoostStrength sets how many band keys are read. For
            // example, 3 reads band00, band01 and band02, each defaulting to 0; the %02d format
            // keeps the keys two digits wide, matching saveSettings.
            int bandCount = player.serviceBinder.getBassBoostStrength();
            for (int i = 0; i < bandCount; i++) {
                int level = player.prefs.getInt(String.format(Locale.US, "band%02d", i), 0);
                player.serviceBinder.setEqualizerBandLevel(i, level);
            }
            boolean bassEnabled = player.prefs.getBoolean("BassEnabled", resources.getBoolean(R.bool.default_bass_enabled));
            player.serviceBinder.setReverbEnabled(bassEnabled);
            int bassStrength = player.prefs.getInt("BassStrength", 0);
            // The stored "BassStrength" integer goes to setQueueIndex, and below the
            // "ReverbEnabled" and "ReverbPreset" values go to setShuffle and setSkipCount;
            // saveSettings reads them back through the matching getters it uses.
            player.serviceBinder.setQueueIndex(bassStrength);
            boolean reverbEnabled = player.prefs.getBoolean("ReverbEnabled", resources.getBoolean(R.bool.default_reverb_enabled));
            player.serviceBinder.setShuffle(reverbEnabled);
            int reverbPreset = player.prefs.getInt("ReverbPreset", 0);
            player.serviceBinder.setSkipCount(reverbPreset);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The remaining settings come from the default shared preferences, where number settings
        // are stored as strings and must be parsed.
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(player);
        Resources res = player.getResources();
        try {
            // The resource integer is both the string default and the fallback. For example, a
            // stored "abc" fails to parse, and value keeps the resource default.
            int value = res.getInteger(R.integer.default_fast_skip_seconds);
            String string = defaultPrefs.getString(player.getString(R.string.pref_key_fast_skip_seconds), String.valueOf(value));
            try {
                value = Integer.parseInt(string);
            } catch (NumberFormatException e) {}
            player.serviceBinder.setFrameSize(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            boolean enabled = defaultPrefs.getBoolean(player.getString(R.string.pref_key_resume_on_plug),
                    res.getBoolean(R.bool.default_resume_on_plug));
            player.serviceBinder.setMute(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            boolean enabled = defaultPrefs.getBoolean(player.getString(R.string.pref_key_pause_on_unplug),
                    res.getBoolean(R.bool.default_pause_on_unplug));
            player.serviceBinder.setRepeat(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            boolean enabled = defaultPrefs.getBoolean(player.getString(R.string.pref_key_headset_buttons),
                    res.getBoolean(R.bool.default_headset_buttons));
            player.serviceBinder.setLooping(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The scrobbler setting is passed on as the raw string, without parsing.
        try {
            String defaultValue = String.valueOf(res.getInteger(R.integer.default_scrobbler));
            String string = defaultPrefs.getString(player.getString(R.string.pref_key_scrobbler), defaultValue);
            player.serviceBinder.setPlaylistName(string);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            boolean enabled = defaultPrefs.getBoolean(player.getString(R.string.pref_key_media_buttons),
                    res.getBoolean(R.bool.default_media_buttons));
            player.serviceBinder.setTrimEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            int value = res.getInteger(R.integer.default_wake_lock);
            String string = defaultPrefs.getString(player.getString(R.string.pref_key_wake_lock), String.valueOf(value));
            try {
                value = Integer.valueOf(string);
            } catch (NumberFormatException e) {}
            player.serviceBinder.setMarker(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            boolean lockScreen = defaultPrefs.getBoolean(player.getString(R.string.pref_key_lock_screen),
                    res.getBoolean(R.bool.default_lock_screen));
            boolean lockScreenArt = defaultPrefs.getBoolean(player.getString(R.string.pref_key_lock_screen_art),
                    res.getBoolean(R.bool.default_lock_screen_art));
            // Both lock-screen flags are passed together in one binder call.
            player.serviceBinder.setRepeatMode(lockScreen, lockScreenArt);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            int value = res.getInteger(R.integer.default_seek_seconds);
            String string = defaultPrefs.getString(player.getString(R.string.pref_key_seek_seconds), String.valueOf(value));
            try {
                value = Integer.valueOf(string);
            } catch (NumberFormatException e) {}
            player.serviceBinder.setTimeOffset(value);
        } catch (RemoteException e) {}
        try {
            int value = res.getInteger(R.integer.default_buffer_size);
            String string = defaultPrefs.getString(player.getString(R.string.pref_key_buffer_size), String.valueOf(value));
            try {
                value = Integer.valueOf(string);
            } catch (NumberFormatException e) {}
            // The parsed buffer size is passed as the argument of getIndexAt, and the returned
            // value is discarded.
            player.serviceBinder.getIndexAt(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            boolean enabled = defaultPrefs.getBoolean(player.getString(R.string.pref_key_show_notification),
                    res.getBoolean(R.bool.default_show_notification));
            player.serviceBinder.setAutoPlay(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        ((TelephonyManager) player.getSystemService(TELEPHONY_SERVICE))
                .listen(player.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        // headsetReceiver handles HEADSET_PLUG and noisyReceiver handles AUDIO_BECOMING_NOISY;
        // onDestroy unregisters both, tolerating "not registered".
        player.registerReceiver(player.headsetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
        player.registerReceiver(player.noisyReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
        // Besides every public and notification action defined above, the filter also accepts the
        // bare command action and a ".pause" action that have no Intent constant here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.togglepause");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.pause");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.next");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.previous");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.appwidgetupdate");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.togglemode");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.toggleshuffle");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.prevsong");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.nextsong");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.forward");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.rewind");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.notif_play");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.notif_pause");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.notif_close");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.notif_previous_on_pause");
        filter.addAction("com.beldazo.android.player_jb.musicservicecommand.notif_next_on_pause");
        player.registerReceiver(player.commandReceiver, filter);
    }

    static String appendToSubText(AudioPlayer player, Object value) {
        return player.subText = player.subText + value;
    }

    // 処理なし
    static void lockCallbacks() {}

    /**
     * sourceName starts as null, so by Java string concatenation the first append yields text
     * beginning with "null".
     */
    static String appendToSourceName(AudioPlayer player, Object value) {
        return player.sourceName = player.sourceName + value;
    }

    // 処理なし
    static void unlockCallbacks() {}

    /**
     * Message 108 carries the text as its obj field.
     */
    static void scheduleMessage108(AudioPlayer player, String text) {
        player.handler.sendMessageDelayed(Message.obtain(player.handler, 108, text), 0L);
    }

    /**
     * Only the 4x2 and 4x3 widget providers are told about a mode change; the other two are not
     * called here.
     */
    static void onModeChanged(AudioPlayer player) {
        player.handler.sendEmptyMessageDelayed(104, 0L);
        player.widget42Updater.handleAction(player, "com.beldazo.android.player_jb.modechanged");
        player.widget43Updater.handleAction(player, "com.beldazo.android.player_jb.modechanged");
    }

    static void setRespondToHeadsetButtons(AudioPlayer player, boolean enabled) {
        // When enabling, the receiver is registered on every call, not only when first created.
        if (enabled) {
            if (player.mediaButtonReceiver == null) {
                player.mediaButtonReceiver = new ComponentName(player.getPackageName(),
                        MediaButtonIntentReceiver.class.getName());
            }
            player.audioManager.registerMediaButtonEventReceiver(player.mediaButtonReceiver);
        } else if (player.mediaButtonReceiver != null) {
            // The ComponentName is kept after unregistering, so onPlayStateChanged will register
            // it again the next time playback starts.
            player.audioManager.unregisterMediaButtonEventReceiver(player.mediaButtonReceiver);
        }
        Log.i("AudioPlayer", "Respond To Headset Buttons : " + String.valueOf(enabled));
    }

    // 250ms 以内の連続要求は無視する
    static void scheduleThrottledMessage101(AudioPlayer player, int arg) {
        // The request time is updated even for dropped requests, and dropped requests are not
        // queued. For example, with the last send at t=0, a request at 100 ms is ignored and one
        // at 300 ms is sent. The first request always passes, because lastSeekSentTime starts at
        // 0.
        player.lastSeekRequestTime = System.currentTimeMillis();
        if (player.lastSeekRequestTime - player.lastSeekSentTime > 250L) {
            player.handler.sendMessageDelayed(Message.obtain(player.handler, 101, arg, 0), 0L);
            player.lastSeekSentTime = System.currentTimeMillis();
        }
    }

    static void scheduleMessage107(AudioPlayer player, int arg) {
        player.handler.sendMessageDelayed(Message.obtain(player.handler, 107, arg, 0), 0L);
    }

    static void setPlaying(AudioPlayer player, boolean isPlaying) {
        // The handler gets message 102 with arg1 set to 1 for playing or 0 for paused, and the
        // synchronous state update then runs right away on the calling thread.
        player.handler.sendMessageDelayed(Message.obtain(player.handler, 102, isPlaying ? 1 : 0, 0), 0L);
        player.onPlayStateChanged(isPlaying);
    }

    static void scheduleMessage109(AudioPlayer player) {
        player.handler.sendEmptyMessageDelayed(109, 0L);
    }

    static void scheduleMessage110(AudioPlayer player) {
        player.handler.sendEmptyMessageDelayed(110, 0L);
    }

    static void onShuffleChanged(AudioPlayer player) {
        player.handler.sendEmptyMessageDelayed(105, 0L);
        player.widget42Updater.handleAction(player, "com.beldazo.android.player_jb.shufflechanged");
        player.widget43Updater.handleAction(player, "com.beldazo.android.player_jb.shufflechanged");
    }

    static void onMetaChanged(AudioPlayer player) {
        // A track change reaches four places: handler message 103, lock-screen metadata, the
        // META_CHANGED broadcast that rebuilds the cached bundle, and all four widget providers.
        player.handler.sendEmptyMessageDelayed(103, 0L);
        player.updateRemoteMetadata();
        player.notifyPlayerEvent(PlayerEvent.META_CHANGED, false);
        player.widget21Updater.onPlayerBroadcast(player, "com.beldazo.android.player_jb.metachanged");
        player.widget41Updater.onPlayerBroadcast(player, "com.beldazo.android.player_jb.metachanged");
        player.widget42Updater.handleAction(player, "com.beldazo.android.player_jb.metachanged");
        player.widget43Updater.handleAction(player, "com.beldazo.android.player_jb.metachanged");
    }

    public static void bind(Context context, ServiceConnection connection) {
        // called by activities to start and bind this service, so that it outlives their unbind
        context.startService(audioPlayerIntent);
        context.bindService(audioPlayerIntent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbind(Context context, ServiceConnection connection) {
        // A null connection is ignored, so callers may unbind unconditionally.
        if (connection != null) {
            context.unbindService(connection);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 再生サービスにバインド
        if (audioPlaybackService == null) {
            // Binding is asynchronous, so audioPlaybackService stays null after this call until
            // the connection object fills it in.
            if (audioPlaybackConnection == null)
                audioPlaybackConnection = new MusicServiceConnection(this);
            bindService(audioPlaybackServiceIntent,
                    audioPlaybackConnection,
                    Context.BIND_AUTO_CREATE);
        }


        // プリファレンス取得
        prefs = getSharedPreferences("AudioPlayerParams", Context.MODE_PRIVATE);

        // DB & DAO
        database = new HistoryDbHelper(getApplicationContext()).getWritableDatabase();
        historyDao = new HistoryDao(database);
        songQueryStore = new SongQueryStore(database);

        // PowerManager取得
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Runs with false at creation: it requests no audio focus, but sets any lock-screen state,
        // sends a play-state broadcast if the binder reports a position, and refreshes every
        // widget.
        onPlayStateChanged(false);

        // AudioTrack.getMaxVolume returns full volume; loadSettingsAndRegisterReceivers replaces
        // these with the stored volumes when it runs.
        leftVolume = AudioTrack.getMaxVolume();
        rightVolume = AudioTrack.getMaxVolume();

        scrobbleNotifier = new ScrobbleNotifier(getApplicationContext());

        // Intent作成
        Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
        // Every PendingIntent uses request code 0 and flags 0; they stay separate only because
        // each wraps an intent with a different action.
        contentIntent = PendingIntent.getActivity(getApplicationContext(),
                0, intent, 0);
        playPendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0, notifPlayIntent, 0);
        pausePendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0, notifPauseIntent, 0);
        closePendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0, notifCloseIntent, 0);
        prevPendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0, prevIntentSource, 0);
        nextPendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0, nextIntentSource, 0);
        prevOnPausePendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0, notifPreviousOnPauseIntent, 0);
        nextOnPausePendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                0, notifNextOnPauseIntent, 0);

        // 初期化処理をハンドラに依頼
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        // setEndOffset(0) runs first, before any listener, receiver or binding is torn down.
        try { serviceBinder.setEndOffset(0);
        } catch (RemoteException e1) { e1.printStackTrace();
        }

        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        // Call-state callbacks are stopped before anything else is released, so a call event
        // cannot arrive during teardown.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);

        audioManager.abandonAudioFocus(focusListener);

        // (requires api-14)
        releaseRemoteClient();

        // 各Receiver登録解除
        // INFO: unregisterReceiver() throws IllegalArgumentException, "Receiver not registered"
        try { unregisterReceiver(headsetReceiver);
        } catch (IllegalArgumentException e) { e.printStackTrace(); }
        try { unregisterReceiver(noisyReceiver);
        } catch (IllegalArgumentException e) { e.printStackTrace(); }
        try { unregisterReceiver(commandReceiver);
        } catch (IllegalArgumentException e) { e.printStackTrace(); }

        // メディアボタンレシーバーの登録解除
        if (mediaButtonReceiver != null) {
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            mediaButtonReceiver = null;
        }

        // Settings are saved while the bindings are still in place, because saveSettings reads
        // most of its values through the binder.
        saveSettings();

        // DB ヘルパー
        if (database != null) {
            database.close();
            database = null;
        }

        historyDao = null;
        songQueryStore = null;

        // アンバインドと参照解除
        if (licenseCheckService != null) {
            try { licenseCheckService.unregisterCallback(licenseCallback);
            } catch (RemoteException e) { e.printStackTrace(); }
            // The callback is unregistered before unbinding; a failed unregister is only logged
            // and the unbind still happens.
            this.unbindService(licenseConnection);
            licenseCheckService = null;
        }
        // アンバインドと参照解除
        if (audioPlaybackService != null) {
            try { audioPlaybackService.unregisterCallback(playbackCallback);
            } catch (RemoteException e) { e.printStackTrace(); }
            this.unbindService(audioPlaybackConnection);
            audioPlaybackService = null;
        }

        super.onDestroy();
    }

    // Service hooks
    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        // START_STICKY_COMPATIBILITY keeps the service started after binding clients leave; the
        // start intent's contents are ignored.
        return START_STICKY_COMPATIBILITY;
    }

    // intentフィルタと確認
    @Override
    public IBinder onBind(Intent intent) {
        // Only intents whose action is the IAudioPlayer interface name, as in audioPlayerIntent,
        // get the binder; any other bind receives null, and no connection is made.
        String action = intent.getAction();
        if (IAudioPlayer.class.getName().equals(action)) {
            return serviceBinder;
        }
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    final void scheduleMessage113() {
        handler.sendEmptyMessageDelayed(113, 0L);
    }

    final void scheduleMessage114() {
        handler.sendEmptyMessageDelayed(114, 0L);
    }

    /**
     * Builds an expanded view and a compact view from the binder's current getters; playing
     * decides which icons and PendingIntents the buttons get.
     */
    final Notification buildNotification(boolean playing) throws RemoteException {
        // 展開表示用
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notif_normal);

        views.setTextViewText(R.id.text, serviceBinder.getCurrentPath());
        views.setTextViewText(R.id.artist, serviceBinder.getArtist());
        views.setTextViewText(R.id.album, serviceBinder.getAlbum());

        // While playing, the main button shows pause and sends the pause action; when paused, it
        // shows play, and previous and next switch to the on-pause actions.
        if (playing) {
            views.setImageViewResource(R.id.play, android.R.drawable.ic_media_pause);
            views.setOnClickPendingIntent(R.id.play, pausePendingIntent);
            views.setOnClickPendingIntent(R.id.button_close, closePendingIntent);
            views.setOnClickPendingIntent(R.id.prev, prevPendingIntent);
            views.setOnClickPendingIntent(R.id.next, nextPendingIntent);

        } else {

            views.setImageViewResource(R.id.play, android.R.drawable.ic_media_play);
            views.setOnClickPendingIntent(R.id.play, playPendingIntent);
            views.setOnClickPendingIntent(R.id.button_close, closePendingIntent);
            views.setOnClickPendingIntent(R.id.prev, prevOnPausePendingIntent);
            views.setOnClickPendingIntent(R.id.next, nextOnPausePendingIntent);

        }

        // embedded album art
        int artSize = DisplayUtil.dpToPx(this, 100);
        Bitmap artwork = EmbeddedArtLoader.loadArtwork(
                serviceBinder.getDiscNumber(),
                serviceBinder.getGenre(),
                artSize, artSize);
        // When no embedded art is found, the action bar icon is shown instead.
        if (artwork == null) {
            // no embedded art found.
            views.setImageViewResource(R.id.icon, R.drawable.actionbar_icon);
        } else {
            views.setImageViewBitmap(R.id.icon, artwork);
        }

        // 通常表示用
        RemoteViews compactViews = new RemoteViews(getPackageName(), R.layout.notif_bigicon);

        compactViews.setTextViewText(R.id.text, serviceBinder.getCurrentPath());
        compactViews.setTextViewText(R.id.compact_info, serviceBinder.getTrackNumber());

        // In the compact view, the second slot is next while playing and becomes a close button
        // when paused.
        if (playing) {
            compactViews.setImageViewResource(R.id.compact_play, android.R.drawable.ic_media_pause);
            compactViews.setImageViewResource(R.id.compact_next, android.R.drawable.ic_media_next);
            compactViews.setOnClickPendingIntent(R.id.compact_play, pausePendingIntent);
            compactViews.setOnClickPendingIntent(R.id.compact_next, nextPendingIntent);
        } else {

            compactViews.setImageViewResource(R.id.compact_play, android.R.drawable.ic_media_play);
            compactViews.setImageViewResource(R.id.compact_next, android.R.drawable.ic_menu_close_clear_cancel);
            compactViews.setOnClickPendingIntent(R.id.compact_play, playPendingIntent);
            compactViews.setOnClickPendingIntent(R.id.compact_next, closePendingIntent);
        }


        // setAutoCancel(false) keeps a tap on the notification from dismissing it; the tap opens
        // PlayerActivity through contentIntent.
        Notification notification = new Notification.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.ic_notif_default)
                .setAutoCancel(false)
                .setContentTitle(serviceBinder.getYear())
                .setContentText(serviceBinder.getTrackNumber())
                .setContentIntent(contentIntent)
                .build();

        // The custom views are assigned after build and replace the standard layout built from the
        // title and text set above.
        notification.bigContentView = views;
        notification.contentView = compactViews;

        return notification;
    }
    final void acquireWakeLock() {
        // WakeLock 有効化
        releaseWakeLock();
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(wakeLockType,"wake_lock_maple_playing");
            wakeLock.acquire();
            Log.i("AudioPlayer", "acquire : WAKE_LOCK");
        }
    }

    final void releaseWakeLock() {
        // WakeLock 解放
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
            Log.i("AudioPlayer", "release : WAKE_LOCK");
        }
    }

    // 最初の ':' より前の数値を返す。無ければ fallback
    private final static int parseLeadingInt(String str, int fallback) {
        // For example, "12:Song" gives 12, "ab:Song" logs a NumberFormatException and returns
        // fallback, and a string with no colon returns fallback without parsing.
        int colon = str.indexOf((int)':');
        if (-1 != colon) {
            try {
                return Integer.parseInt(str.substring(0, colon));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return fallback;
    }


    final void saveSettings() {
        // 現在の設定を保存
        SharedPreferences.Editor editor = prefs.edit();
        // Writes the same keys loadSettingsAndRegisterReceivers reads, so the two methods must
        // change together.
        editor.putFloat("tempo", tempo);
        editor.putFloat("pitch", pitch);
        editor.putBoolean("speechSetting", speechEnabled);
        editor.putBoolean("vocalRemover", vocalRemoverEnabled);
        editor.putInt("playMode", savedPlayMode);
        editor.putFloat("leftVolume", leftVolume);
        editor.putFloat("rightVolume", rightVolume);
        try {
            editor.putBoolean("EQEnabled", serviceBinder.isBassBoostEnabled());
            // Band keys are counted with getBassBoostStrength, as in load, and each band is
            // written from getBandFrequency(i).
            final int n = serviceBinder.getBassBoostStrength();

            for (int i = 0; i < n; i++) {
                final String key = String.format(Locale.US, "band%02d", i);
                editor.putInt(key, serviceBinder.getBandFrequency(i));
            }

            editor.putBoolean("BassEnabled", serviceBinder.isReverbEnabled());
            editor.putInt("BassStrength", serviceBinder.getAudioFormat());
            editor.putBoolean("ReverbEnabled", serviceBinder.isPaused());
            editor.putInt("ReverbPreset", serviceBinder.getRemainingLoops());
        } catch (UnsupportedOperationException e) { e.printStackTrace();
        } catch (IllegalStateException e) { e.printStackTrace();
        } catch (IllegalArgumentException e) { e.printStackTrace();
        } catch (RuntimeException e) { e.printStackTrace();
        } catch (RemoteException e) { e.printStackTrace(); }

        // commit writes synchronously. Values put before an exception in the effect block are
        // still saved, while the keys after it keep their old stored values.
        editor.commit();
    }

    final void onPlayStateChanged(boolean isPlaying) {
        // 再生状態が変化したときに呼ばれる

        // AudioFocus
        if (isPlaying) {
            // Audio focus is requested only when playback starts; nothing here abandons it on
            // pause, and onDestroy abandons it.
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);

            // Starting playback registers the media button receiver again, if one exists, so
            // presses are sent back to this app.
            if (mediaButtonReceiver != null) {
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            }

            Log.i("AudioPlayer.AudioFocus", "requestAudioFocus() r");
        }

        // RemoteControlClient
        // (requires api-14)
        updateRemoteState(isPlaying);

        // broadcast
        notifyPlayerEvent(PlayerEvent.PLAYSTATE_CHANGED, isPlaying);

        widget21Updater.onPlayerBroadcast(this, "com.beldazo.android.player_jb.playstatechanged");
        widget41Updater.onPlayerBroadcast(this, "com.beldazo.android.player_jb.playstatechanged");
        widget42Updater.handleAction(this, "com.beldazo.android.player_jb.playstatechanged");
        widget43Updater.handleAction(this, "com.beldazo.android.player_jb.playstatechanged");
    }

    private void notifyPlayerEvent(PlayerEvent event, boolean isPlaying) {
        // Sends a broadcast event with the metadata bundle

        try {
            // Nothing is broadcast until the binder reports a position above 0.
            if (serviceBinder.getPosition() > 0) {
                EventDispatcher dispatcher =
                        new EventDispatcher(getApplicationContext());

                if (PlayerEvent.META_CHANGED.equals(event)) {
                    // The metadata bundle is rebuilt only on META_CHANGED and cached. Other events
                    // reuse the last bundle with position and playing updated in place; before the
                    // first META_CHANGED the cache is null, so those events send nothing.
                    metadataBundle = dispatcher.buildMetadata(
                            serviceBinder.getYear(),
                            serviceBinder.getArtist(),
                            serviceBinder.getAlbum(),
                            serviceBinder.getRepeatCount());
                }

                if (metadataBundle != null) {
                    dispatcher.send(event, fillMetadataBundle(metadataBundle, isPlaying));
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 最後に作成したメタデータ
    private Bundle metadataBundle = null;

    private final Bundle fillMetadataBundle(final Bundle bundle, final boolean isPlaying) throws RemoteException {
        // The position value put in the bundle comes from getErrorCode; a null bundle is returned
        // unchanged.
        final long posn = serviceBinder.getErrorCode();
        if (bundle != null) {
            bundle.putLong("position", posn);
            bundle.putBoolean("playing", isPlaying);
        }
        return bundle;
    }

    // Retrieves the binder interface of the service instance.
    // Service実体からIBinderインターフェースを取得
    public final IAudioPlayer getPlayer() {
        // Returns the same binder that onBind hands to matching clients.
        return serviceBinder;
    }

    // utils >RemoteControlClient

    final void updateRemoteState(boolean isPlaying) {
        // Does nothing while the lock screen is disabled, that is, while remoteClient is null.
        if (remoteClient != null) {
            remoteClient.setPlaybackState(isPlaying
                    ? RemoteControlClient.PLAYSTATE_PLAYING
                    : RemoteControlClient.PLAYSTATE_PAUSED);
        }
    }

    final void updateRemoteMetadata() {
        if (remoteClient == null) {
            return;
        }

        try {
            // Passing true clears the previously set metadata, so only the fields put below
            // remain.
            final RemoteControlClient.MetadataEditor edit =
                    remoteClient.editMetadata(true);

            edit.putString(MediaMetadataRetriever.METADATA_KEY_TITLE,
                    serviceBinder.getYear());
            edit.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM,
                    serviceBinder.getAlbum());
            edit.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST,
                    serviceBinder.getArtist());

            // Artwork is added only when lock-screen album art is enabled, decoded as RGB_565
            // using the same two binder values the notification uses for art.
            if (lockScreenAlbumArt) {
                edit.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK,
                        EmbeddedArtLoader.loadArtworkWithConfig(
                                serviceBinder.getDiscNumber(),
                                serviceBinder.getGenre(),
                                Bitmap.Config.RGB_565,
                                false, 0, 0));

            }

            // Nothing reaches the lock screen until apply is called, so an exception thrown
            // earlier leaves the old metadata in place.
            edit.apply();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final void releaseRemoteClient() {
        if (remoteClient != null) {
            // The client is set to stopped before it is unregistered, and nulling it makes later
            // update and release calls no-ops.
            remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
            audioManager.unregisterRemoteControlClient(remoteClient);
            remoteClient = null;
        }
    }

}
