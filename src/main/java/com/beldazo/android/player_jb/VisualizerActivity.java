/*
 * Shows a live waveform of the audio session through android.media.audiofx.Visualizer while a
 * bound remote player is open. onCreate binds the service, adds a WaveformView and wires the
 * play/pause button and the container click. Each onResume sends message 1 to handler.
 * refreshPlayState asks the player whether it is open, updates the play/pause image, and starts
 * the visualizer if it is. startVisualizer and stopVisualizer own the single Visualizer instance:
 * onPause always releases it and clears the keep-screen-on flag. Both Back and the action bar's up
 * button open PlayerActivity and finish this one.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;

// Activity for showing the Visualizer

public class VisualizerActivity extends AppCompatActivity {
    /**
     * Stays null until it is assigned from outside this class; refreshPlayState calls it without a
     * null check.
     */
    IAudioPlayer player = null;
    private VisualizerServiceConnection conn = null;				// audio player service connection
    private Visualizer visualizer = null;
    WaveformView visualizerView = null;
    private LinearLayout container = null;
    private ImageButton playPauseButton = null;
    private ActionBar actionBar = null;
    /**
     * True from onResume until onPause.
     */
    boolean visible = false;
    private AdBannerManager adBanner = null;
    private Analytics analytics = null;
    IAudioPlayerCallback playerCallback = new VisualizerServiceCallback(this);  // callback for the service
    /**
     * onResume sends message 1 each time the screen returns.
     */
    VisualizerHandler handler = new VisualizerHandler(this);  // message handler

    static void showPlayState(VisualizerActivity activity, boolean playState) {
        activity.updatePlayButton(playState);
    }

    static void startStateWorker(VisualizerActivity activity) {
        new Thread(new VisualizerNoticeRunnable(activity)).start();
    }

    // Reads the play state from the service, updates the button and starts the visualizer while playing
    static void refreshPlayState(VisualizerActivity activity) {
        // A RemoteException leaves playing false, so the button shows play and the visualizer
        // stays off.
        boolean playing = false;
        try {
            playing = activity.player.isOpen();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        activity.updatePlayButton(playing);
        if (playing) {
            // startVisualizer first stops any existing instance, so repeated refreshes do not
            // stack visualizers.
            activity.startVisualizer();
        }
    }

    // Set up the view
    @Override
    public void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        // Orientation, locale and theme are set before super.onCreate so the first layout uses
        // them.
        setRequestedOrientation(ProUnlock.getMode());
        setTheme(ThemeManager.getThemeResId());
        ThemeManager.applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visualizer);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.visualizer_title);
            // The up arrow sends android.R.id.home, which onOptionsItemSelected turns into
            // returnToPlayer.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Bind to the audio player service
        if (player == null) {
            conn = new VisualizerServiceConnection(this);
            AudioPlayer.bind(this, conn);
        }

        // Layout
        container = (LinearLayout) findViewById(R.id.visualizer_container);
        playPauseButton = (ImageButton) findViewById(R.id.visualizer_playpause);

        // Set up view
        visualizerView = new WaveformView(this, this);
        // The waveform view fills the container and stays in the hierarchy; start and stop only
        // toggle its visibility.
        visualizerView.setLayoutParams(
            new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(visualizerView);
        container.setOnClickListener(new VisualizerColorClick(this));
        playPauseButton.setOnClickListener(new VisualizerPlayPauseClick(this));

        // Create helpers
        analytics = new Analytics();
        adBanner = new AdBannerManager(this);
        adBanner.scheduleRefresh();
    }

    // Resume helpers and request a state refresh
    @Override
    protected void onResume() {
        super.onResume();
        adBanner.resume();
        // Every resume asks for a fresh play-state check, since the visualizer was released in the
        // last onPause.
        handler.sendEmptyMessage(1);
        visible = true;
    }

    // Stop visualizer when leaving
    @Override
    protected void onPause() {
        adBanner.pause();
        super.onPause();
        visible = false;
        // Releasing on every pause means no Visualizer stays attached while the screen is not in
        // front.
        stopVisualizer();
    }

    // Destroy player service connection
    @Override
    protected void onDestroy() {
        adBanner.destroy();
        adBanner = null;

        // Unregister service callback
        try {
            if (player != null) {
                player.unregisterCallback(playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Unbind from service
        AudioPlayer.unbind(this, conn);
        super.onDestroy();
    }

    // Notify helper that the activity started
    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackScreen(this);
    }

    // Notify helper that the activity stopped
    @Override
    protected void onStop() {
        Analytics.noOp();
        super.onStop();
    }

    // Handle menu item click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            returnToPlayer();
            ret = true;
            break;
        default:
            ret = super.onOptionsItemSelected(item);
            break;
        }
        return ret;
    }

    // Handles hardware keys
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean didHandle = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            // Back does not take the default path: it opens PlayerActivity and then finishes this
            // activity.
            case KeyEvent.KEYCODE_BACK:
                returnToPlayer();
                didHandle = true;
                break;
            }
        }
        if (!didHandle) {
            didHandle = super.dispatchKeyEvent(event);
        }
        return didHandle;
    }
    
    // Return to playing controls
    private void returnToPlayer() {
        startActivity(new Intent(this, PlayerActivity.class));
        finish();
    }

    // True once the player service is ready.
    final boolean isPlaying() {
        boolean ret = false;
        try {
            ret = (player != null && player.isReady());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // Start visualizer
    final void startVisualizer() {
        boolean success = true;
        
        // Stop visualizer if active
        stopVisualizer();

        // Any exception from construction to enabling marks failure, and the partly built instance
        // is released below.
        try {
            // Visualizer setup
            visualizer = new Visualizer(60405);
            // The Visualizer must be disabled while its capture size is set, or the call throws
            // IllegalStateException.
            visualizer.setEnabled(false);
            // Index 1 of getCaptureSizeRange is the largest supported capture size.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Captures at half the maximum rate, asking for waveform data only (waveform true, FFT
            // false).
            visualizer.setDataCaptureListener(
                new VisualizerCaptureListener(this), 
                Visualizer.getMaxCaptureRate() / 2, 
                true, 
                false);

            // Enable visualizer and show view
            visualizer.setEnabled(true);
            // The view is shown and the screen kept on only after enabling succeeds.
            visualizerView.setVisibility(View.VISIBLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            success = false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            success = false;
        } catch (RuntimeException e) {
            e.printStackTrace();
            success = false;
        }
        
        // Show error message
        if (!success) {
            MyApp.postMessageRes(R.string.visualizer_not_supported2, Toast.LENGTH_SHORT);
            // The instance is released only on failure; on success it stays in the field for
            // stopVisualizer.
            if (visualizer != null) {
                visualizer.release();
                visualizer = null;
            }
        }
    }

    // Stop visualizer
    final void stopVisualizer() {
        // The null check lets this run safely when nothing is active, as happens in onPause or
        // before each start; the flag is cleared and the view hidden only when there was an
        // instance.
        if (visualizer != null) {
            // Hide view and disable visualizer
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            visualizerView.setVisibility(View.INVISIBLE);
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    // Sets play/pause image to match play state
    private void updatePlayButton(boolean playState) {
        // true shows the pause icon, false shows the play icon.
        if (playState) {
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        } else {
            playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }
}
