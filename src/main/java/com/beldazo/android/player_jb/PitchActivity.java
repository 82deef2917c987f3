/*
 * Pitch screen. It binds to the audio player service, and once the thread started in onCreate has
 * finished, updateProgressDisplay reads the range from the player, sizes the seek bar and wires
 * the step buttons. The seek bar counts thousandths of a semitone above minPitch, and
 * pitchToProgress and progressToPitch convert between the two scales. Every pitch change goes
 * through updatePitch, which updates the display and sends handler message 2 with the progress
 * value; PitchMessageHandler decides what message 2 does.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldazo.android.menu.MenuEntry;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.widget.PitchInputActivity;

import java.util.ArrayList;
import java.util.List;

// Activity for setting the playback pitch in semitones (SpeedActivity's pattern)

public class PitchActivity extends AppCompatActivity {
    /**
     * Null until assigned; isPlaying and onDestroy check for null, while the other methods assume
     * it is set.
     */
    IAudioPlayer player = null;
    private PitchServiceConnection conn = null;				// audio player service connection
    PitchFragment menuHelper = null;	// menu helper
    SeekBar pitchSeekBar = null;
    private TextView pitchText = null;
    /**
     * Read from the player in updateProgressDisplay; both are 0 before then, so the conversions
     * are meaningful only after setup.
     */
    float minPitch, maxPitch;
    /**
     * When true, setup sets the ad-disabled flag before reading it back for setSpeedEnabled;
     * nothing in this class sets it false.
     */
    boolean resetOnStart = true;
    /**
     * Started in onCreate; updateProgressDisplay joins it before it touches the player, so it must
     * be started first.
     */
    Thread loaderThread = null;
    private AdBannerManager adBanner = null;
    /**
     * Created with the activity and unregistered from the player in onDestroy.
     */
    IAudioPlayerCallback playerCallback = new PitchServiceCallback(this);  // callback for the service
    private PitchMessageHandler handler = new PitchMessageHandler(this);  // progress update handler
    private final AdapterView.OnItemClickListener itemClickListener = new PitchItemClickListener(this);  // menu click listener

    // Changes the current pitch by the given step, clamped to the supported range
    void adjustPitch(float delta) {
        try {
            // The value from getMaxTempo is taken as the current pitch. Example: with a range of
            // -12 to 12 and a current 11.5, a delta of +1 gives 12.5, which is capped to 12.
            float pitch = player.getMaxTempo() + delta;
            if (pitch > maxPitch) {
                pitch = maxPitch;
            }
            // The lower bound is applied here, and true makes the seek bar move to match the new
            // value.
            updatePitch(pitch < minPitch ? minPitch : pitch, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // Converts a seek bar progress number to a pitch value (0.001 semitone per step above minPitch)
    float progressToPitch(int progress) {
        // Example: with minPitch -12, progress 12500 gives 0.5.
        return (float) (progress / 1000.0) + minPitch;
    }

    // Finish setting up the controls once the player service is available
    void updateProgressDisplay() {
        // ProUnlock.getMode supplies the requested orientation value.
        setRequestedOrientation(ProUnlock.getMode());
        try {
            // Blocks until the background thread ends; an interrupt skips all the setup below,
            // which leaves the controls unwired.
            loaderThread.join();
            if (resetOnStart) {
                AdBannerManager.setAdsDisabled(true);
            }
            // Passes the ad flag as it stands after the optional reset above.
            player.setSpeedEnabled(AdBannerManager.isAdsDisabled());
            minPitch = player.getReplayGain();
            maxPitch = player.getSpeed();
            // The maximum is the progress of maxPitch, so the bar spans minPitch to maxPitch;
            // example: -12 to 12 gives 24000.
            pitchSeekBar.setMax(pitchToProgress(maxPitch));
            pitchSeekBar.setOnSeekBarChangeListener(new PitchSeekBarListener(this));
            showPitch(player.getMaxTempo(), true);

            // Pitch step buttons
            ((Button) findViewById(R.id.pitch_down_level1)).setOnClickListener(new PitchDecreaseOneClickListener(this));
            ((Button) findViewById(R.id.pitch_down_level2)).setOnClickListener(new PitchDecreaseHalfClickListener(this));
            ((Button) findViewById(R.id.pitch_down_level3)).setOnClickListener(new PitchDecreaseQuarterClickListener(this));
            ((Button) findViewById(R.id.pitch_down_level4)).setOnClickListener(new PitchDecreaseTenthClickListener(this));
            ((Button) findViewById(R.id.pitch_up_level1)).setOnClickListener(new PitchResetClickListener(this));
            ((Button) findViewById(R.id.pitch_up_level2)).setOnClickListener(new PitchHalfSpeedClickListener(this));
            ((Button) findViewById(R.id.pitch_up_level3)).setOnClickListener(new PitchQuarterSpeedClickListener(this));
            ((Button) findViewById(R.id.pitch_up_level4)).setOnClickListener(new PitchTenthSpeedClickListener(this));
            ((Button) findViewById(R.id.pitch_clear_button)).setOnClickListener(new ResetPitchClickListener(this));
        } catch (RemoteException e) {
            // A remote failure part way through leaves every later control in this block unset.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Set up the view
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locale and theme are applied before super.onCreate and setContentView so that the layout
        // inflates with them.
        MyApp.applyLocale(this);
        setTheme(ThemeManager.getThemeResId());
        ThemeManager.applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pitch);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.label_pitch);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Bind to the audio player service
        conn = new PitchServiceConnection(this);
        // Undone by AudioPlayer.unbind in onDestroy with the same connection object.
        AudioPlayer.bind(this, conn);

        pitchSeekBar = (SeekBar) findViewById(R.id.pitch_seekbar);
        pitchText = (TextView) findViewById(R.id.pitch_text);

        // Drawer menu: single entry, the pitch input dialog
        menuHelper = new PitchFragment();
        menuHelper.setup(this);
        final List<MenuEntry> menuItems = new ArrayList<MenuEntry>();
        // Id 101 matches the options-menu item below and the only case in handleMenuAction.
        menuItems.add(new MenuEntry(101, getString(R.string.pitch_menu_dialog)));
        menuHelper.setItems(menuItems, itemClickListener);

        // Handle other buttons
        ((Button) findViewById(R.id.back_button)).setOnClickListener(new FinishClickListener(this));
        ((Button) findViewById(R.id.speed_button)).setOnClickListener(new PitchToSpeedClickListener(this));
        ((Button) findViewById(R.id.pitch_option_button)).setOnClickListener(new PitchOptionClickListener(this));

        // Background check that the control setup waits for
        loaderThread = new Thread(new ConnectionCheckRunnable(this));
        loaderThread.start();
        // Sent right after the thread starts; PitchMessageHandler handles message 1.
        handler.sendEmptyMessage(1);

        adBanner = new AdBannerManager(this);
        // The banner is then paused, resumed and destroyed in step with the activity's lifecycle
        // below.
        adBanner.scheduleRefresh();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The drawer toggle is synced after the activity has restored its state.
        menuHelper.syncToggle();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        menuHelper.onConfigChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 101, always shown in the action bar with the theme's next icon.
        MenuItem item = menu.add(0, 101, 0, R.string.pitch_menu_dialog);
        item.setIcon(ThemeManager.getNextIcon());
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the drawer helper does not claim go to handleMenuAction, and true is returned
        // either way.
        if (!menuHelper.handleOptionsItem(item)) {
            handleMenuAction(item.getItemId());
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        adBanner.destroy();
        adBanner = null;
        try {
            if (player != null) {
                // The callback is unregistered before unbinding, while the player reference is
                // still held.
                player.unregisterCallback(playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, conn);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adBanner.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adBanner.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackScreen(this);
    }

    @Override
    protected void onStop() {
        Analytics.noOp();
        super.onStop();
    }

    // Handle menu item selections
    void handleMenuAction(int menuId) {
        // The drawer is closed for every id, including those the switch ignores.
        menuHelper.collapseDrawerDelayed();
        switch (menuId) {
        case 101:
            // Show pitch dialog
            PitchInputActivity.setLimits(minPitch, maxPitch);
            startActivity(new Intent(this, PitchInputActivity.class));
            break;
        }
    }

    // Options dialog: the whole semitones within the range
    void showOptionsMenu() {
        // One entry per whole semitone, both ends included. Example: -12.0 to 12.0 gives 25
        // entries, from -12 to +12. The casts truncate toward zero, so -11.5 becomes -11.
        final String[] entries = new String[(int) maxPitch - (int) minPitch + 1];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = String.format(MyApp.getLocale(), "%+d", Integer.valueOf((int) minPitch + i));
        }
        PitchListFragment.newInstance(getString(R.string.label_pitch), entries).show(getFragmentManager(), "pitch");
    }

    // A semitone picked in the options dialog
    void applyDialogValue(int option, int position) {
        // Position 0 maps to (int) minPitch, matching the labels built in showOptionsMenu; option
        // is not read.
        updatePitch((int) minPitch + position, true);
    }

    // Service event 20002: message, then close
    void handleError() {
        // The message and the close are left to DelayedToastRunnable, which runs on its own
        // thread.
        new Thread(new DelayedToastRunnable(this)).start();
    }

    // True once the player service is ready.
    final boolean isPlaying() {
        boolean ret = false;
        try {
            // A null player counts as not ready, and so does a RemoteException.
            ret = (player != null && player.isReady());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // Converts a pitch value to a seek bar progress number
    private int pitchToProgress(float pitch) {
        // Inverse of progressToPitch, truncated toward zero; example: with minPitch -12, pitch 0.5
        // gives 0.5*1000 + 12000 = 12500.
        return (int) ((pitch * 1000) - (minPitch * 1000));
    }

    // Updates the slider (when the value comes from the player) and the text
    void showPitch(float pitch, boolean fromPlayer) {
        if (fromPlayer) {
            // When fromPlayer is false, the bar is left alone and only the text changes.
            pitchSeekBar.setProgress(pitchToProgress(pitch));
        }
        // Signed with two decimals in the app's chosen locale, for example +0.50 or -3.00.
        pitchText.setText(String.format(MyApp.getLocale(), "%+.2f", Float.valueOf(pitch)));
    }

    // Set the playback pitch through handler message 2
    void updatePitch(float pitch, boolean fromPlayer) {
        showPitch(pitch, fromPlayer);
        // arg1 carries the progress value, not the float, so the pitch travels in thousandths of a
        // semitone above minPitch.
        Message msg = Message.obtain(handler, 2, pitchToProgress(pitch), 0);
        handler.sendMessage(msg);
    }
}
