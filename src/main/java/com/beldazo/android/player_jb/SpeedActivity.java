/*
 * Lets the user set playback speed on a bound remote audio player service, either with a slider or
 * with fixed step buttons, depending on a saved display mode. onCreate binds the service, builds
 * the views, labels the buttons and starts loaderThread. setupControls must run only after player
 * is assigned and after onCreate. It waits for loaderThread, reads the speed limits from the
 * player, and wires the slider, buttons and radio group. Every speed change goes through setSpeed,
 * which redraws the text and sends the new value to handler as an integer progress value.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.beldazo.android.player_jb.widget.SpeedInputActivity;

import java.util.ArrayList;
import java.util.List;

// Activity for setting the playback speed

public class SpeedActivity extends AppCompatActivity {
    /**
     * Stays null until it is assigned from outside this class. isPlaying and onDestroy check it
     * for null, but adjustSpeed and setupControls call it directly, so they must not run before it
     * is set.
     */
    IAudioPlayer player = null;
    private SpeedServiceConnection conn = null;				// audio player service connection
    private LinearLayout mainLayout = null;
    private LinearLayout stepsLayout = null, stepsLayoutExtra = null;
    private LinearLayout rateLayout = null, rateLayoutExtra = null;
    private ActionBar actionBar = null;
    SpeedFragment menuHelper = null;	// menu helper
    SeekBar speedSeekBar = null;
    private TextView speedText = null;
    RadioGroup modeGroup = null;
    private SharedPreferences preferences = null;
    /**
     * 0 shows the rate layouts and any other value shows the step layouts; setMode keeps this
     * field and the saved preference in step.
     */
    int displayMode = 0;
    /**
     * These hold the Java default 0 until setupControls reads them from the player, so
     * speedToProgress and the clamp in adjustSpeed use 0 as the lower bound before that.
     */
    float minSpeed, maxSpeed;
    /**
     * Starts true; setupControls reads it only after joining loaderThread, so any change made on
     * that thread is visible there.
     */
    boolean needsReload = true;
    Thread loaderThread = null;
    private AdBannerManager adBanner = null;
    private Analytics analytics = null;
    IAudioPlayerCallback playerCallback = new SpeedServiceCallback(this);  // callback for the service
    /**
     * onCreate sends message 1 once; setSpeed sends message 2 with the target progress in arg1.
     */
    private SpeedProgressHandler handler = new SpeedProgressHandler(this);  // progress update handler
    private final AdapterView.OnItemClickListener itemClickListener = new SpeedItemClickListener(this);  // menu click listener

    // Changes the current speed by the given step, clamped to the supported range
    static void adjustSpeed(SpeedActivity activity, float delta) {
        try {
            // The base is whatever player.getMinTempo returns plus the step; for example, 1.8 +
            // 0.5 = 2.3 is cut to 2.0 when maxSpeed is 2.0.
            float speed = activity.player.getMinTempo() + delta;
            if (speed > activity.maxSpeed) {
                speed = activity.maxSpeed;
            }
            // The lower bound is applied after the upper one; with minSpeed 0.5, a base of 0.6
            // with step -0.25 gives 0.35, which becomes 0.5. fromPlayer is true, so the slider
            // moves too.
            activity.setSpeed(speed < activity.minSpeed ? activity.minSpeed : speed, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * These static forwarders give other classes in the package a way to reach this activity's
     * private methods.
     */
    static void showSpeed(SpeedActivity activity, float speed, boolean fromPlayer) {
        activity.updateSpeedDisplay(speed, fromPlayer);
    }

    static void applyMode(SpeedActivity activity, int mode) {
        activity.setMode(mode);
    }

    // Converts a seek bar progress number to a speed value
    static float progressToSpeed(SpeedActivity activity, int progress) {
        // This is the inverse of speedToProgress, with one progress unit equal to 0.001; with
        // minSpeed 0.5, progress 750 gives 0.75 + 0.5 = 1.25.
        return (float) (progress / 1000.0) + activity.minSpeed;
    }

    static void selectMenuItem(SpeedActivity activity, int menuId) {
        activity.handleMenuItem(menuId);
    }

    static void startSpeedWorker(SpeedActivity activity) {
        // Each call starts a new thread and keeps no reference to it, so nothing here joins or
        // stops it.
        new Thread(new SpeedRefreshRunnable(activity)).start();
    }

    // Finish setting up the controls once the player service is available
    static void setupControls(SpeedActivity activity) {
        activity.setRequestedOrientation(ProUnlock.getMode());
        try {
            // This blocks the calling thread until the SpeedDelayedCheck started in onCreate
            // finishes; if onCreate has not run yet, loaderThread is null and this throws.
            activity.loaderThread.join();
            if (activity.needsReload) {
                AdBannerManager.setAdsDisabled(true);
            }
            // The flag is read back instead of passing the constant, so the player gets whatever
            // state AdBannerManager holds after the optional change above.
            activity.player.setMixEnabled(AdBannerManager.isAdsDisabled());
            // These two values bound the slider, the clamp in adjustSpeed and the limits given to
            // SpeedInputActivity; the labels below show them with two decimals, such as "x0.50".
            activity.minSpeed = activity.player.getBalance();
            activity.maxSpeed = activity.player.getFadeLevel();
            ((TextView) activity.findViewById(R.id.speed_min_text))
                    .setText(String.format(MyApp.getLocale(), "x%.2f", Float.valueOf(activity.minSpeed)));
            ((TextView) activity.findViewById(R.id.speed_max_text))
                    .setText(String.format(MyApp.getLocale(), "x%.2f", Float.valueOf(activity.maxSpeed)));
            // The slider's range covers exactly min to max; with min 0.5 and max 2.0, the maximum
            // is 2000 - 500 = 1500.
            activity.speedSeekBar.setMax(activity.speedToProgress(activity.maxSpeed));
            activity.speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(activity));
            // This sets both the slider and the text from the player's value before any button can
            // change it.
            activity.updateSpeedDisplay(activity.player.getMinTempo(), true);

            // Speed step buttons
            ((Button) activity.findViewById(R.id.speed_fast_level1)).setOnClickListener(new SpeedMinusOneClick(activity));
            ((Button) activity.findViewById(R.id.speed_fast_level2)).setOnClickListener(new SpeedMinusHalfClick(activity));
            ((Button) activity.findViewById(R.id.speed_fast_level3)).setOnClickListener(new SpeedMinusQuarterClick(activity));
            ((Button) activity.findViewById(R.id.speed_fast_level4)).setOnClickListener(new SpeedDecrease01Listener(activity));
            ((Button) activity.findViewById(R.id.speed_fast_level5)).setOnClickListener(new SpeedDecrease005Listener(activity));
            ((Button) activity.findViewById(R.id.speed_fast_level6)).setOnClickListener(new SpeedDecrease001Listener(activity));
            ((Button) activity.findViewById(R.id.speed_slow_level1)).setOnClickListener(new SpeedResetListener(activity));
            ((Button) activity.findViewById(R.id.speed_slow_level2)).setOnClickListener(new SpeedHalfListener(activity));
            ((Button) activity.findViewById(R.id.speed_slow_level3)).setOnClickListener(new SpeedQuarterListener(activity));
            ((Button) activity.findViewById(R.id.speed_slow_level4)).setOnClickListener(new SpeedIncrease01Listener(activity));
            ((Button) activity.findViewById(R.id.speed_slow_level5)).setOnClickListener(new SpeedIncrease005Listener(activity));
            ((Button) activity.findViewById(R.id.speed_slow_level6)).setOnClickListener(new SpeedIncrease001Listener(activity));
            ((Button) activity.findViewById(R.id.reset_button)).setOnClickListener(new SpeedNormalListener(activity));

            // The radio choice mirrors player.isShuffle(): true checks radio_rewind, otherwise
            // radio_flush.
            if (activity.player.isShuffle()) {
                activity.modeGroup.check(R.id.radio_rewind);
            } else {
                activity.modeGroup.check(R.id.radio_flush);
            }
            // The listener is attached after the initial check, so the sync above does not fire
            // it.
            activity.modeGroup.setOnCheckedChangeListener(new SpeedRadioListener(activity));
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Set up the view
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locale, theme and window flags are applied before super.onCreate and setContentView, so
        // the inflated views use them.
        MyApp.applyLocale(this);
        setTheme(ThemeManager.getThemeResId());
        ThemeManager.applyWindowFlags(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.speed_title);
        }
        // Hardware volume keys control the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Bind to the audio player service
        if (player == null) {
            // In a new instance player is still null here, so each onCreate binds once, and
            // onDestroy unbinds conn.
            conn = new SpeedServiceConnection(this);
            AudioPlayer.bind(this, conn);
        }

        // Get preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Label speed step buttons
        setButtonLabel(R.id.speed_fast_level1, -1.0f);
        // The labels are formatted with an explicit sign and two decimals: -0.5 shows "-0.50" and
        // 0.25 shows "+0.25". The click handlers are attached later, in setupControls.
        setButtonLabel(R.id.speed_fast_level2, -0.5f);
        setButtonLabel(R.id.speed_fast_level3, -0.25f);
        setButtonLabel(R.id.speed_fast_level4, -0.1f);
        setButtonLabel(R.id.speed_fast_level5, -0.05f);
        setButtonLabel(R.id.speed_fast_level6, -0.01f);
        setButtonLabel(R.id.speed_slow_level1, 1.0f);
        setButtonLabel(R.id.speed_slow_level2, 0.5f);
        setButtonLabel(R.id.speed_slow_level3, 0.25f);
        setButtonLabel(R.id.speed_slow_level4, 0.1f);
        setButtonLabel(R.id.speed_slow_level5, 0.05f);
        setButtonLabel(R.id.speed_slow_level6, 0.01f);

        // Find views
        mainLayout = (LinearLayout) findViewById(R.id.speed_layout);
        // These lookups must happen before setMode runs below, because setMode changes the
        // visibility of these layouts.
        stepsLayout = (LinearLayout) findViewById(R.id.speed_layout_steps);
        stepsLayoutExtra = (LinearLayout) findViewById(R.id.speed_layout_steps_extra);
        rateLayout = (LinearLayout) findViewById(R.id.speed_layout_rate);
        rateLayoutExtra = (LinearLayout) findViewById(R.id.speed_layout_rate_extra);
        speedSeekBar = (SeekBar) findViewById(R.id.speed_seekbar);
        speedText = (TextView) findViewById(R.id.speed_text);
        modeGroup = (RadioGroup) findViewById(R.id.speed_mode_group);

        // Drawer menu
        menuHelper = new SpeedFragment();
        // The drawer holds one entry with id 101, the same id as the action bar item, so both
        // reach handleMenuItem.
        menuHelper.setup(this);
        // Single entry: speed input dialog
        final List<MenuEntry> menuItems = new ArrayList<MenuEntry>();
        menuItems.add(new MenuEntry(101, getString(R.string.home_menu_dialog)));
        menuHelper.setItems(menuItems, itemClickListener);

        // Set up view using preferences
        setMode(preferences.getInt(getString(R.string.key_speed_mode), 0));
        // The main layout is shown only after setMode has picked which sub-layouts are visible.
        mainLayout.setVisibility(View.VISIBLE);

        // Handle other buttons
        final Button backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new SpeedFinishClickListener(this));
        final Button pitchButton = (Button) findViewById(R.id.pitch_button);
        pitchButton.setOnClickListener(new OpenPitchListener(this));
        final Button speedClearButton = (Button) findViewById(R.id.speed_clear_button);
        speedClearButton.setOnClickListener(new SpeedToggleListener(this));

        // Background check that the control setup waits for
        loaderThread = new Thread(new SpeedDelayedCheck(this));
        // This thread is joined in setupControls, so control setup waits for it.
        loaderThread.start();
        // Create initial handler events
        handler.sendEmptyMessage(1);

        // Create helpers
        analytics = new Analytics();
        // scheduleRefresh is called right after construction, before onResume calls
        // adBanner.resume.
        adBanner = new AdBannerManager(this);
        // adBanner is created here and nulled in onDestroy; onPause and onResume rely on it
        // existing between those points.
        adBanner.scheduleRefresh();
    }

    // Triggered after restore state
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done after state restore so the drawer toggle matches the restored drawer state.
        menuHelper.syncToggle();
    }

    // Forward configuration changes to the menu helper
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        menuHelper.onConfigChanged();
    }

    // Create menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Id 101 matches the drawer entry, so handleMenuItem treats both the same way.
        MenuItem item = menu.add(0, 101, 0, R.string.home_menu_dialog);
        item.setIcon(ThemeManager.getNextIcon());
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    // Triggered when an item in the main menu is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menuHelper gets the item first; anything it does not handle goes to handleMenuItem, and
        // the method always reports the item as handled.
        if (!menuHelper.handleOptionsItem(item)) {
            handleMenuItem(item.getItemId());
        }
        return true;
    }

    // Destroy player service connection
    @Override
    protected void onDestroy() {
        adBanner.destroy();
        adBanner = null;

        // Unregister service callback
        try {
            if (player != null) {
                // The callback is removed while still bound, before unbind drops the connection.
                player.unregisterCallback(playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Unbind from service
        AudioPlayer.unbind(this, conn);
        super.onDestroy();
    }

    // Pause screen helper before closing
    @Override
    protected void onPause() {
        adBanner.pause();
        super.onPause();
    }

    // Resume screen helper after paused
    @Override
    protected void onResume() {
        super.onResume();
        adBanner.resume();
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

    // Handle menu item selections
    private void handleMenuItem(int menuId) {
        // The drawer is collapsed on every selection, including ids with no matching case.
        menuHelper.collapseDrawerDelayed();
        switch (menuId) {
        case 101:
            // Show speed dialog
            SpeedInputActivity.setLimits(minSpeed, maxSpeed);
            // The limits are stored on SpeedInputActivity before it starts, so the dialog uses the
            // range read in setupControls.
            startActivity(new Intent(this, SpeedInputActivity.class));
            break;
        }
    }

    // Handles hardware keys
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean didHandle = false;

        // Only key-down is consumed. Menu toggles the drawer; Back closes an open drawer,
        // otherwise it finishes. Key-up events and all other keys go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                if (menuHelper.isDrawerOpen()) {
                    menuHelper.closeDrawerDelayed();
                } else {
                    menuHelper.openDrawerDelayed();
                }
                didHandle = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                if (menuHelper.isDrawerOpen()) {
                    menuHelper.closeDrawerDelayed();
                } else {
                    finish();
                }
                didHandle = true;
                break;
            }
        }
        if (!didHandle) {
            didHandle = super.dispatchKeyEvent(event);
        }
        return didHandle;
    }

    // True once the player service is ready.
    final boolean isPlaying() {
        boolean ret = false;
        try {
            // Returns false when player is unset or the remote call fails.
            ret = (player != null && player.isReady());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    // Converts a speed value to a seek bar progress number
    private int speedToProgress(float speed) {
        // The cast drops any fraction instead of rounding; with minSpeed 0.5, speed 1.25 gives
        // 1250 - 500 = 750.
        int progress = (int) ((speed * 1000) - (minSpeed * 1000));
        return progress;
    }

    // Updates the slider and text
    private void updateSpeedDisplay(float speed, boolean fromPlayer) {
        // When fromPlayer is false only the text changes and the slider is left as it is.
        if (fromPlayer) {
            // Update slider
            speedSeekBar.setProgress(speedToProgress(speed));
        }
        // Update text
        speedText.setText(String.format(MyApp.getLocale(), "x%.2f", Float.valueOf(speed)));
    }

    // Set the playback speed
    final void setSpeed(float speed, boolean fromPlayer) {
        // Update views
        updateSpeedDisplay(speed, fromPlayer);
        // Update player speed
        final int progress = speedToProgress(speed);
        // The speed travels as whole thousandths in arg1 with what = 2, so anything finer than
        // 0.001 is lost before it reaches handler.
        Message msg = Message.obtain(handler, 2, progress, 0);
        handler.sendMessage(msg);
    }

    // Sets button text
    private void setButtonLabel(int id, float direction) {
        final Button button = (Button) findViewById(id);
        // "%+.2f" keeps the sign, so 1.0 reads "+1.00".
        button.setText(String.format(MyApp.getLocale(), "%+.2f", Float.valueOf(direction)));
    }

    // Sets the display mode
    private void setMode(int mode) {
        // Change visibility of layouts
        displayMode = mode;
        // Only 0 selects the rate layouts; every other stored value selects the step layouts.
        if (mode == 0) {
            stepsLayout.setVisibility(View.GONE);
            stepsLayoutExtra.setVisibility(View.GONE);
            rateLayout.setVisibility(View.VISIBLE);
            rateLayoutExtra.setVisibility(View.VISIBLE);
        } else {
            stepsLayout.setVisibility(View.VISIBLE);
            stepsLayoutExtra.setVisibility(View.VISIBLE);
            rateLayout.setVisibility(View.GONE);
            rateLayoutExtra.setVisibility(View.GONE);
        }

        // Update preferences
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(getString(R.string.key_speed_mode), mode);
        // commit writes synchronously, so the saved mode is on disk before setMode returns.
        editor.commit();
    }
}
