/*
 * Shows a loading screen while a requested song list is loaded into the bound audio player and
 * played from a given position. Callers fill the static request fields through setMode, setSong,
 * setAlbum, setArtist and setEndPosition before starting the activity. setMode also marks the
 * activity active and clears the end position, so it must come before setEndPosition. startLoading
 * runs LoadSongsTask on a new thread, and the three load methods differ only in how they find the
 * list index.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.ReceiverCallback;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;

public class LoadSongsActivity extends Activity {

    /**
     * The request fields are static because they are set before any instance exists; a later
     * request overwrites the previous one.
     */
    static int mode = 11;
    static String songTitle = null;
    static String album = null;
    static String artist = null;
    static int startPosition = 0;
    static int endPosition = -1;
    /**
     * True from setMode until onDestroy, and read through isActive.
     */
    private static boolean active = false;
    IAudioPlayer audioPlayer = null;
    private LoadSongsServiceConnection serviceConnection = null;
    IAudioPlayerCallback playerCallback = new ReceiverCallback(this);
    LoadSongsHandler updateHandler = new LoadSongsHandler(this);

    static void startLoading(LoadSongsActivity activity) {
        new Thread(new LoadSongsTask(activity)).start();
    }

    static void stopPlayer(LoadSongsActivity activity) {
        try {
            activity.audioPlayer.skipToNext();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    static void restartPlayer(LoadSongsActivity activity) {
        try {
            activity.audioPlayer.skipToNext();
            activity.audioPlayer.resumeStream();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * If findIndex finds nothing, list 0 is loaded and no position is set or play started.
     * Otherwise history tracking is off while the list loads and is turned back on before
     * setEffectFlag, even when the load fails.
     */
    static void loadSongList(LoadSongsActivity activity) {
        // Every call goes to the player service; a RemoteException at any call skips the calls
        // after it and is only printed.
        try {
            int index = activity.audioPlayer.findIndex(songTitle);
            if (index < 0) {
                activity.audioPlayer.isBandEnabled(0);
            } else {
                activity.audioPlayer.setFadeEnabled(false);
                // The seek and resume run only when isBandEnabled returns true.
                if (activity.audioPlayer.isBandEnabled(index)) {
                    activity.audioPlayer.seekTo(startPosition);
                    // With the default endPosition of -1, no range is set for any non-negative
                    // start. With start 30000 and end 60000, setLoopCount gets 30000 and
                    // setPlayMode gets 60000.
                    if (startPosition < endPosition) {
                        activity.audioPlayer.setLoopCount(startPosition);
                        activity.audioPlayer.setPlayMode(endPosition);
                    }
                    activity.audioPlayer.resumeStream();
                }
                activity.audioPlayer.setFadeEnabled(true);
                activity.audioPlayer.setEffectFlag(startPosition, true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadSongList, but the list is looked up by artist (the album field) and title.
     */
    static void loadAlbumSongList(LoadSongsActivity activity) {
        try {
            // indexOfEntry takes the album and then the title, both read from the static fields.
            int index = activity.audioPlayer.indexOfEntry(album, songTitle);
            if (index < 0) {
                activity.audioPlayer.isBandEnabled(0);
            } else {
                activity.audioPlayer.setFadeEnabled(false);
                if (activity.audioPlayer.isBandEnabled(index)) {
                    activity.audioPlayer.seekTo(startPosition);
                    if (startPosition < endPosition) {
                        activity.audioPlayer.setLoopCount(startPosition);
                        activity.audioPlayer.setPlayMode(endPosition);
                    }
                    activity.audioPlayer.resumeStream();
                }
                activity.audioPlayer.setFadeEnabled(true);
                activity.audioPlayer.setEffectFlag(startPosition, true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadSongList, but the list is looked up by genre (the artist field) and title.
     */
    static void loadArtistSongList(LoadSongsActivity activity) {
        try {
            // compareTags takes the artist and then the title.
            int index = activity.audioPlayer.compareTags(artist, songTitle);
            if (index < 0) {
                activity.audioPlayer.isBandEnabled(0);
            } else {
                activity.audioPlayer.setFadeEnabled(false);
                if (activity.audioPlayer.isBandEnabled(index)) {
                    activity.audioPlayer.seekTo(startPosition);
                    if (startPosition < endPosition) {
                        activity.audioPlayer.setLoopCount(startPosition);
                        activity.audioPlayer.setPlayMode(endPosition);
                    }
                    activity.audioPlayer.resumeStream();
                }
                activity.audioPlayer.setFadeEnabled(true);
                activity.audioPlayer.setEffectFlag(startPosition, true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void setMode(int alignMode) {
        // A new request resets endPosition to -1 so that a range from an earlier request cannot
        // carry over.
        mode = alignMode;
        active = true;
        endPosition = -1;
    }

    /**
     * The title is the lookup key for all three load methods, and the position is where playback
     * seeks to.
     */
    public static void setSong(String title, int position) {
        songTitle = title;
        startPosition = position;
    }

    public static void setAlbum(String albumName) {
        album = albumName;
    }

    public static void setArtist(String artistName) {
        artist = artistName;
    }

    public static void setEndPosition(int position) {
        endPosition = position;
    }

    public static boolean isActive() {
        return active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        setRequestedOrientation(ProUnlock.getMode());
        setTheme(ThemeManager.getThemeResId());
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the framework rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.playlist_loading);

        if (audioPlayer == null) {
            serviceConnection = new LoadSongsServiceConnection(this);
            AudioPlayer.bind(this, serviceConnection);
        }

        TextView messageView = ((TextView) findViewById(R.id.textViewMessage));
        messageView.setText(R.string.message_loading);

        // Queued, so LoadSongsHandler handles it after onCreate has returned.
        updateHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        try {
            if (audioPlayer != null) {
                audioPlayer.unregisterCallback(playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, serviceConnection);
        // Cleared here so that isActive reports false once the screen is gone, even if loading
        // never finished.
        active = false;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
            event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and ignored, so the user cannot leave while the list loads; other
            // keys go to super.
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * False when the service is unbound, when it is not ready, or when the remote call fails.
     */
    final boolean isPlaying() {
        boolean playing = false;
        try {
            if (audioPlayer != null && audioPlayer.isReady()) {
                playing = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return playing;
    }

}
