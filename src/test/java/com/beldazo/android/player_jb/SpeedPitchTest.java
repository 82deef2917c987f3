/*
 * Exercises the speed and pitch screens and their number pads under Robolectric against real
 * AudioPlayer and AudioPlaybackService instances. bindPlayer creates both services, registers
 * their binders with the shadow application so that a bind for either intent connects to them, and
 * keeps an interface on the AudioPlayer binder for assertions. Each test opens a screen, clicks
 * view ids with an idle after each click, then reads the result back through player methods such
 * as getMinTempo and getMaxTempo. The pad tests set the pad's limits through
 * NumberInputActivityBase.setLimits before opening it without an intent.
 */
package com.beldazo.android.player_jb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beldazo.android.player_jb.base.NumberInputActivityBase;
import com.beldazo.android.player_jb.service.AudioPlaybackService;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.AudioPlayerStub;
import com.beldazo.android.player_jb.service.IAudioPlaybackService;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.widget.PitchInputActivity;
import com.beldazo.android.player_jb.widget.SpeedInputActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The speed and pitch screens and their number pads, on a bound AudioPlayer (which binds the playback service).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedPitchTest {
    private IAudioPlayer player;

    @Before
    public void bindPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        Intent playback = new Intent(IAudioPlaybackService.class.getName());
        // The playback binder is registered before AudioPlayer is created, so a bind by
        // AudioPlayer for this intent already gets this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(playback, new ComponentName(app, AudioPlaybackService.class),
                Robolectric.buildService(AudioPlaybackService.class, playback).create().get().onBind(playback));
        IBinder binder = Robolectric.buildService(AudioPlayer.class, AudioPlayer.audioPlayerIntent).create().get()
                .onBind(AudioPlayer.audioPlayerIntent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(AudioPlayer.audioPlayerIntent,
                new ComponentName(app, AudioPlayer.class), binder);
        // Every assertion reads player state through this interface rather than through the
        // screens.
        player = AudioPlayerStub.asInterface(binder);
        idle();
    }

    private static void idle() {
        // Runs main-looper tasks that fall due within one second of shadow clock time, including
        // delayed posts, so clicks and openings settle before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            // Idling after every click lets each step finish before the next click.
            idle();
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void speedStepButtonChangesTheServiceTempo() throws Exception {
        SpeedActivity activity = open(SpeedActivity.class, null);
        float tempo = player.getMinTempo();
        click(activity, R.id.speed_slow_level4);     // +0.10
        // The tolerance absorbs float rounding; the label shows the tempo with an "x" and two
        // decimals in the app locale, for example 1.10 as "x1.10".
        assertEquals(tempo + 0.1f, player.getMinTempo(), 0.0015f);
        assertEquals(String.format(MyApp.getLocale(), "x%.2f", player.getMinTempo()),
                ((TextView) activity.findViewById(R.id.speed_text)).getText().toString());
        click(activity, R.id.reset_button);          // x1
        assertEquals(1.0f, player.getMinTempo(), 0.0015f);
    }

    @Test
    public void stepsStopAtTheServiceLimits() throws Exception {
        SpeedActivity speed = open(SpeedActivity.class, null);
        click(speed, R.id.speed_slow_level1, R.id.speed_slow_level1, R.id.speed_slow_level1, R.id.speed_slow_level1, R.id.speed_slow_level1);
        // Five of the smallest slow steps are expected to reach the lower limit that getFadeLevel
        // reports and stop there.
        assertEquals(player.getFadeLevel(), player.getMinTempo(), 0.0015f);
        click(speed, R.id.speed_fast_level1, R.id.speed_fast_level1, R.id.speed_fast_level1, R.id.speed_fast_level1, R.id.speed_fast_level1);
        // Five fast steps are likewise expected to stop at the limit from getBalance.
        assertEquals(player.getBalance(), player.getMinTempo(), 0.0015f);

        PitchActivity pitch = open(PitchActivity.class, null);
        for (int i = 0; i < 25; i++) {
            click(pitch, R.id.pitch_down_level1);
        }
        // Twenty-five pitch-down steps are expected to clamp at the getReplayGain limit.
        assertEquals(player.getReplayGain(), player.getMaxTempo(), 0.0015f);
        click(pitch, R.id.pitch_clear_button);       // reset to 0
        assertEquals(0.0f, player.getMaxTempo(), 0.0015f);
    }

    @Test
    public void speedModeRadiosAndLayoutToggle() throws Exception {
        SpeedActivity activity = open(SpeedActivity.class, null);
        click(activity, R.id.radio_rewind);
        assertTrue(player.isShuffle());              // speech mode
        click(activity, R.id.radio_flush);
        assertFalse(player.isShuffle());
        // The mode is read before the toggle, because the expected visibility depends on it: from
        // mode 0 the steps layout shows, otherwise it hides.
        int shown = activity.displayMode;
        click(activity, R.id.speed_clear_button);
        assertEquals(shown == 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.speed_layout_steps).getVisibility());
    }

    @Test
    public void speedMenuOpensThePadWhoseOkSetsTheTempo() throws Exception {
        SpeedActivity speed = open(SpeedActivity.class, null);
        shadowOf(speed).clickMenuItem(101);
        Intent next = shadowOf(speed).getNextStartedActivity();
        // The intent the speed screen started is handed to the pad, so the pad gets the extras
        // that screen set.
        SpeedInputActivity pad = open(SpeedInputActivity.class, next);
        assertFalse(pad.findViewById(R.id.buttonMinus).isEnabled());     // min limit >= 0
        // Cancel clears the field, then 1, point, 2 and 5 make 1.25, which OK applies.
        click(pad, R.id.buttonCancel, R.id.button1, R.id.buttonPoint, R.id.button2, R.id.button5, R.id.buttonOk);
        assertEquals(1.25f, player.getMinTempo(), 0.0001f);
    }

    @Test
    public void pitchMenuOpensThePadWhoseOkSetsThePitch() throws Exception {
        PitchActivity pitch = open(PitchActivity.class, null);
        shadowOf(pitch).clickMenuItem(101);
        PitchInputActivity pad = open(PitchInputActivity.class, shadowOf(pitch).getNextStartedActivity());
        // The minus key puts a sign on 0.5, so OK applies -0.5.
        click(pad, R.id.buttonCancel, R.id.buttonMinus, R.id.button0, R.id.buttonPoint, R.id.button5, R.id.buttonOk);
        assertEquals(-0.5f, player.getMaxTempo(), 0.0001f);
    }

    @Test
    public void outOfRangePadValueShowsItsErrorAndSetsNothing() throws Exception {
        // The limits are set before the pad opens with a null intent, so the pad checks entries
        // against -1 and 1.
        NumberInputActivityBase.setLimits(-1.0f, 1.0f);
        PitchInputActivity pad = open(PitchInputActivity.class, null);
        // 3 is above the limit of 1, so OK marks the field red and the pitch stays at 0.
        click(pad, R.id.buttonCancel, R.id.button3, R.id.buttonOk);
        assertEquals(Color.RED, ((ColorDrawable) pad.findViewById(R.id.value).getBackground()).getColor());
        assertEquals(0.0f, player.getMaxTempo(), 0.0001f);
    }

    @Test
    public void padEditingRulesAndInclusiveLimit() throws Exception {
        NumberInputActivityBase.setLimits(-1.0f, 1.0f);
        PitchInputActivity pad = open(PitchInputActivity.class, null);
        TextView value = pad.findViewById(R.id.value);
        click(pad, R.id.buttonCancel, R.id.button0, R.id.buttonPoint, R.id.buttonPoint, R.id.button7);
        // The separator depends on the locale: "0.7" under US English, and "0,7" where the locale
        // uses a comma.
        String sep = String.valueOf(new java.text.DecimalFormatSymbols(MyApp.getLocale()).getDecimalSeparator());
        assertEquals("0" + sep + "7", value.getText().toString());     // a second separator is ignored
        // Three backspaces remove 7, the separator and 0, leaving the field empty.
        click(pad, R.id.buttonBs, R.id.buttonBs, R.id.buttonBs);
        assertEquals("", value.getText().toString());
        click(pad, R.id.button1, R.id.buttonOk);                        // the limit itself is accepted
        assertEquals(1.0f, player.getMaxTempo(), 0.0001f);
        click(pad, R.id.buttonMinus, R.id.button5);                    // after OK the next key starts a new number
        assertEquals("-5", ((TextView) pad.findViewById(R.id.sign)).getText() + value.getText().toString());
    }

    @Test
    public void pitchOptionsDialogSetsAWholeSemitoneAndSpeedButtonSwitchesScreens() throws Exception {
        PitchActivity pitch = open(PitchActivity.class, null);
        click(pitch, R.id.pitch_option_button);
        DialogFragment dialog = (DialogFragment) pitch.getFragmentManager().findFragmentByTag("pitch");
        ListView list = findList(dialog.getDialog().getWindow().getDecorView());
        // The rows are taken to run in whole semitones from the lower limit, so row index "zero"
        // is 0 and the next row is +1; with a limit of -12 that would be rows 12 and 13.
        int zero = (int) -player.getReplayGain();
        list.performItemClick(null, zero + 1, 0);                       // "+1"
        idle();
        assertEquals(1.0f, player.getMaxTempo(), 0.0015f);
        // The speed button starts the speed screen and finishes the pitch screen.
        click(pitch, R.id.speed_button);
        assertEquals(SpeedActivity.class.getName(), shadowOf(pitch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pitch.isFinishing());
    }

    private static ListView findList(View view) {
        // Searches depth first from the dialog's decor view and returns the first ListView it
        // finds, or null if there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The ViewGroup check ends the loop at once for a plain view, so its child count is never
        // asked for.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
