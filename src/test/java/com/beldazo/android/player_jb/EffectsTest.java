/*
 * Drives the equalizer, volume and visualizer screens through their views, against a player bound
 * before each test. It then checks what reaches the service, the preferences and the toasts. Three
 * shadows fix the device's answers: DeviceEqualizer answers parameter queries by id and remembers
 * the last preset chosen, DeviceBassBoost reports that strength can be set, and DeviceVisualizer
 * fixes the capture range and rate. The helpers open screens, tap seek bars at a fraction of their
 * width, click drawer entries by id, and pick rows in list dialogs found by their fragment tag.
 */
package com.beldazo.android.player_jb;

import static com.beldazo.android.player_jb.PlayerActivityTest.click;
import static com.beldazo.android.player_jb.PlayerActivityTest.idle;
import static com.beldazo.android.player_jb.PlayerActivityTest.next;
import static com.beldazo.android.player_jb.PlayerActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldazo.android.menu.MenuEntry;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.util.EqualizerPrefs;
import com.beldazo.android.player_jb.util.ThemeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * The equalizer, volume and visualizer screens on the bound player service, driven through their views. The device's
 * equalizer has 5 bands of -15..+15 dB at 100..500 Hz and 2 presets, its bass boost can set a strength, and its
 * visualizer captures up to 1024 bytes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EffectsTest.DeviceEqualizer.class, EffectsTest.DeviceBassBoost.class, EffectsTest.DeviceVisualizer.class})
public class EffectsTest {
    IAudioPlayer player;

    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * Static so a test can change the preset count before binding. Because the field outlives
         * each test, a test that changes it must restore 2.
         */
        static short presets = 2;
        /**
         * Index of the preset last set through usePreset; the band levels reported for id 2 scale
         * with it, so preset 0 gives flat bands.
         */
        private int preset = 0;

        @Implementation
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            // Parameters arrive as native-order byte arrays whose first int is the parameter id;
            // for id 6 the value holds the preset index as a short.
            if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt() == 6) {  // usePreset
                preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort();
            }
            // Delegates afterwards, so the parent's own handling of every set still runs.
            return super.native_setParameter(psize, param, vsize, value);
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // duplicate() leaves the caller's buffer position alone. The id sits at byte 0, and a
            // band or preset index, when present, sits at byte 4.
            ByteBuffer in = key.duplicate().order(ByteOrder.nativeOrder());
            ByteBuffer out = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
            switch (in.getInt(0)) {
                case 1: out.putShort((short) -1500).putShort((short) 1500); break;         // level range
                // Level = preset * 100 * (band - 2). Preset 1 gives -200, -100, 0, 100 and 200 for
                // bands 0 to 4, which is the -200 the presets test reads for band 0; preset 0
                // gives 0 for every band.
                case 2: out.putShort((short) (preset * 100 * (in.getInt(4) - 2))); break; // band level
                // Band 1 gives 2 * 100000 = 200000 mHz, which the screen shows as 200Hz.
                case 3: out.putInt((in.getInt(4) + 1) * 100000); break;                   // centre mHz
                case 6: out.putShort((short) preset); break;
                case 7: out.putShort(presets); break;                                      // preset count
                case 8: out.put(("Preset" + in.getInt(4)).getBytes()); break;
                // Any other id falls back to ShadowEqualizer's defaults.
                default: return super.getDefaultParameter(key);
            }
            // Name replies return all 32 bytes, with zeros after the name. Other replies are cut
            // to the bytes written: 4 for the level range and 2 for a single short.
            return Optional.of(ByteBuffer.wrap(out.array(), 0, in.getInt(0) == 8 ? 32 : out.position()));
        }
    }

    @Implements(BassBoost.class)
    public static class DeviceBassBoost extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {   // strength supported
            // Only parameter id 0 gets an answer, a native-order int 1, and every other query gets
            // empty. putInt at index 0 leaves the position at 0, so all four bytes can be read.
            return key.duplicate().order(ByteOrder.nativeOrder()).getInt(0) == 0
                    ? Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(0, 1)) : Optional.empty();
        }
    }

    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Capture sizes run from 128 to 1024 bytes.
            return new int[] {128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            // getMaxCaptureRate is in milliHertz, so 20000 allows 20 captures per second.
            return 20000;
        }
    }

    @Before
    public void bind() {
        // Each test starts from a freshly bound player; the no-presets test binds again after
        // changing the preset count.
        player = PlayerActivityTest.bindPlayer();
    }

    static <T extends Activity> T open(Class<T> type) {
        // visible() shows the window so its views are laid out; tap relies on their real widths.
        T a = Robolectric.buildActivity(type).setup().visible().get();
        idle();
        return a;
    }

    /** Taps the bar at the given fraction of its width, as a finger does, and returns the progress it took. */
    static int tap(SeekBar bar, float fraction) {
        // x is measured inside the padding. With width 500 and 20 px of padding on each side,
        // fraction 0.8 lands at 20 + 0.8 * 460 = 388.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // A down, then an up 10 ms later at mid-height, forms a tap; the bar takes its progress
        // from the touch position.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        idle();
        return bar.getProgress();
    }

    static SeekBar band(EqualizerActivity a, int band) {
        // Band rows are children of bandsContainer in band order, so the child index doubles as
        // the band index.
        return (SeekBar) a.bandsContainer.getChildAt(band).findViewById(R.id.eq_band_seekbar);
    }

    static void drawer(Activity a, int id) {
        ListView list = (ListView) a.findViewById(R.id.drawerlist);
        for (int i = 0; i < list.getCount(); i++) {
            // Every entry whose MenuEntry id matches is clicked, not just the first.
            if (((MenuEntry) list.getItemAtPosition(i)).id == id) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
            }
        }
    }

    static <V extends View> V find(View view, Class<V> type) {
        // Depth-first search that returns the first view of the type, the start view included, or
        // null if there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list dialog shown under tag: its rows, and a tap on row pick. */
    static String pick(Activity a, String tag, int pick) {
        Dialog dialog = ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        StringBuilder rows = new StringBuilder();
        // Row labels are joined with ";" before the tap, so the returned string records the list
        // as it was offered.
        for (int i = 0; i < list.getCount(); i++) {
            rows.append(list.getItemAtPosition(i)).append(';');
        }
        // performItemClick with a freshly built row delivers the tap to the dialog's listener, and
        // idle lets its work run.
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
        idle();
        return rows.toString();
    }

    @Test
    public void bandRowsShowTheServiceBandsAndTheirSlidersSetTheLevels() throws Exception {
        EqualizerActivity a = open(EqualizerActivity.class);
        // Band rows appear only after the service answers, so the test waits until all 5 exist.
        waitFor(() -> a.bandsContainer.getChildCount() == 5);
        View row = a.bandsContainer.getChildAt(1);
        assertEquals("200Hz", ((TextView) row.findViewById(R.id.eq_band_freq)).getText().toString());
        assertEquals("-15db", ((TextView) row.findViewById(R.id.eq_band_min)).getText().toString());
        assertEquals("+15db", ((TextView) row.findViewById(R.id.eq_band_max)).getText().toString());
        // progress = level - min level: the bar runs 0..3000 and level 0 sits in the middle
        assertEquals(3000, band(a, 1).getMax());
        assertEquals(1500, band(a, 1).getProgress());

        // Tapping at 80% gives some progress p. The service receives p - 1500 millibels, and the
        // toast shows it in signed dB: p = 2400 gives 900 and "+9.00 db".
        int progress = tap(band(a, 1), 0.8f);
        assertEquals(progress - 1500, player.getBandFrequency(1));
        assertEquals(String.format(MyApp.getLocale(), "%+.2f db", (progress - 1500) / 100.0), ShadowToast.getTextOfLatestToast());

        // Clicked twice to show that the toggle switches both ways, with each click reaching the
        // service.
        click(a, R.id.enableToggle);
        assertTrue(player.isBassBoostEnabled());
        assertTrue(a.enableToggle.isChecked());
        click(a, R.id.enableToggle);
        assertFalse(player.isBassBoostEnabled());

        // Reset puts the bar back to the middle and the band level back to 0.
        click(a, R.id.reset_button);
        assertEquals(1500, band(a, 1).getProgress());
        assertEquals(0, player.getBandFrequency(1));
    }

    @Test
    public void aUserPresetIsSavedUnderItsNameAndLoadsBack() throws Exception {
        EqualizerActivity a = open(EqualizerActivity.class);
        waitFor(() -> a.bandsContainer.getChildCount() == 5);
        // Progress 2000 and 1000 are levels +500 and -500, which the saved preset holds for bands
        // 0 and 4.
        band(a, 0).setProgress(2000);
        band(a, 4).setProgress(1000);

        drawer(a, R.id.menu_save);
        // Row 2 of the save dialog is the third user slot, listed as "3. Rock" once named.
        pick(a, "saveDialog", 2);
        AlertDialog named = (AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag("nameInputDialog")).getDialog();
        find(named.getWindow().getDecorView(), EditText.class).setText("Rock");
        named.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(a.getString(R.string.eq_preset_saved), ShadowToast.getTextOfLatestToast());
        EqualizerPrefs prefs = new EqualizerPrefs(a);
        assertEquals("Rock", prefs.getPresetName(2));
        assertEquals(500, prefs.loadBands(2, 5)[0]);
        assertEquals(-500, prefs.loadBands(2, 5)[4]);

        // Reset first, so the load visibly moves the bars back.
        click(a, R.id.reset_button);
        drawer(a, R.id.menu_load);
        assertTrue(pick(a, "loadDialog", 2).contains("3. Rock;"));
        assertEquals(2000, band(a, 0).getProgress());
        assertEquals(500, player.getBandFrequency(0));
        assertEquals(-500, player.getBandFrequency(4));
    }

    @Test
    public void theDevicePresetsButtonAppliesThePresetTheListNames() throws Exception {
        EqualizerActivity a = open(EqualizerActivity.class);
        waitFor(() -> a.bandsContainer.getChildCount() == 5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.eq_presets_button).getVisibility());
        // The dialog lists the two preset names from the shadow. Picking row 1 applies preset 1,
        // so band 0 reaches the service as -200 and its bar shows progress 1300.
        click(a, R.id.eq_presets_button);
        assertEquals("Preset0;Preset1;", pick(a, "defaultPresetsDialog", 1));
        for (int b = 0; b < 5; b++) {
            assertEquals(player.getLevelInRange(1, b), player.getBandFrequency(b));
            assertEquals(player.getLevelInRange(1, b) + 1500, band(a, b).getProgress());
        }
        assertEquals(-200, player.getBandFrequency(0));
    }

    @Test
    public void withoutDevicePresetsThePresetsButtonStaysHidden() throws Exception {
        // Set before rebinding so the service reads a count of 0; the finally restores 2 because
        // the static field is shared with later tests.
        DeviceEqualizer.presets = 0;
        try {
            player = PlayerActivityTest.bindPlayer();
            EqualizerActivity a = open(EqualizerActivity.class);
            // Waits for the buttons row to be built, then checks that the presets button is GONE.
            waitFor(() -> a.buttonsContainer.getChildCount() == 1);
            assertEquals(View.GONE, a.findViewById(R.id.eq_presets_button).getVisibility());
        } finally {
            DeviceEqualizer.presets = 2;
        }
    }

    @Test
    public void volumeSlidersSetTheStreamAndTheChannelVolumes() throws Exception {
        VolumeActivity a = open(VolumeActivity.class);
        // Waits until the check row is shown before touching the bars.
        waitFor(() -> a.checkLayout.getVisibility() == View.VISIBLE);
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // The stream bar's progress becomes STREAM_MUSIC's volume index, and the toast shows index
        // / max.
        int stream = tap(a.streamVolumeBar, 0.4f);
        assertEquals(stream, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(stream + " / " + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), ShadowToast.getTextOfLatestToast());

        assertEquals(100, a.mixSeekBar.getMax());                  // AudioTrack.getMaxVolume() x 100
        // The gain bar starts at full, 100.
        assertEquals(100, a.gainSeekBar.getProgress());
        // Each channel bar sets one side to progress / 100, so 30 gives 0.30. Moving the right bar
        // leaves the left value unchanged.
        int left = tap(a.mixSeekBar, 0.3f);
        assertEquals(left / 100f, player.getLeftVolume(), 0.001f);
        assertEquals(left + " %", ShadowToast.getTextOfLatestToast());
        int right = tap(a.gainSeekBar, 0.6f);
        assertEquals(right / 100f, player.getRightVolume(), 0.001f);
        assertEquals(left / 100f, player.getLeftVolume(), 0.001f);

        click(a, R.id.volume_tab_check_box);                      // vocal remover
        // Each click on the check box flips the player flag read back here.
        assertTrue(player.isBufferFull());
        click(a, R.id.volume_tab_check_box);
        assertFalse(player.isBufferFull());

        // The system volume entry in the drawer opens the platform sound settings.
        drawer(a, R.id.volume_menu_sysvolume);
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        click(a, R.id.title_eq_button);
        // The EQ title button starts EqualizerActivity and finishes this screen.
        assertEquals(EqualizerActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bassBoostAndReverbRowsReachTheService() throws Exception {
        // Written before the screen opens; without it the bass and reverb rows stay hidden, as the
        // free-mode test shows.
        PreferenceManager.getDefaultSharedPreferences(MyApp.instance).edit().putBoolean("pr1_enabled", true).commit();
        VolumeActivity a = open(VolumeActivity.class);
        waitFor(() -> a.reverbLayout.getVisibility() == View.VISIBLE);
        click(a, R.id.volume_tab_reverb_toggle);
        assertTrue(player.isReverbEnabled());                     // bass boost on
        assertTrue(a.reverbToggle.isChecked());
        // The strength bar runs from 0 to 1000; the tapped value reaches the service unchanged and
        // is toasted as a plain number.
        assertEquals(1000, a.reverbSeekBar.getMax());
        int strength = tap(a.reverbSeekBar, 0.5f);
        assertEquals(strength, player.getAudioFormat());
        assertEquals(String.valueOf(strength), ShadowToast.getTextOfLatestToast());

        click(a, R.id.volume_tab_loop_toggle);
        assertTrue(player.isPaused());                            // reverb on
        assertTrue(a.loopToggle.isChecked());
        click(a, R.id.volume_tab_reverb_button);
        // The mode dialog lists mode0 first. Picking row 3 sends 3 to the service and labels the
        // button with mode3's text.
        assertTrue(pick(a, "reverbDialog", 3).startsWith(a.getString(R.string.volume_tab_reverb_mode0) + ";"));
        assertEquals(3, player.getRemainingLoops());
        assertEquals(a.getString(R.string.volume_tab_reverb_mode3), a.modeButton.getText().toString());
    }

    @Test
    public void inFreeModeTheBassAndReverbRowsShowOnlyWithThePromoPreference() throws Exception {
        // With no pr1_enabled preference both rows stay GONE; a second screen, opened after the
        // preference is set, shows both.
        VolumeActivity locked = open(VolumeActivity.class);
        waitFor(() -> locked.checkLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, locked.reverbLayout.getVisibility());
        assertEquals(View.GONE, locked.loopLayout.getVisibility());

        PreferenceManager.getDefaultSharedPreferences(MyApp.instance).edit().putBoolean("pr1_enabled", true).commit();
        VolumeActivity promo = open(VolumeActivity.class);
        waitFor(() -> promo.checkLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, promo.reverbLayout.getVisibility());
        assertEquals(View.VISIBLE, promo.loopLayout.getVisibility());
    }

    @Test
    public void visualizerDrawsThePlayerOutputWhilePlaying() throws Exception {
        // REAL_TIME listens to AudioTrack output only during this test and is removed in the
        // finally block.
        ShadowAudioTrack.addAudioDataListener(PlayerActivityTest.REAL_TIME);
        try {
            File dir = PlayerActivityTest.tones("visualizer", 1, 20000);
            player.openFile(dir.getPath(), new File(dir, "t0.mp3").getPath());
            player.isBandEnabled(0);
            VisualizerActivity a = open(VisualizerActivity.class);
            ImageButton button = (ImageButton) a.findViewById(R.id.visualizer_playpause);
            // The button starts with the play icon and turns to pause once playback runs after the
            // click.
            waitFor(() -> PlayerActivityTest.icon(button) == android.R.drawable.ic_media_play);

            click(a, R.id.visualizer_playpause);
            waitFor(() -> PlayerActivityTest.icon(button) == android.R.drawable.ic_media_pause);
            assertTrue(player.isOpen());
            assertEquals(View.VISIBLE, a.visualizerView.getVisibility());
            // While playing, the screen keeps the display on and shows the waveform view.
            assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
            // The activity's private visualizer field is read by reflection to reach its shadow,
            // so a fixed waveform can be fed in.
            ShadowVisualizer capture = Shadow.extract(ReflectionHelpers.getField(a, "visualizer"));
            byte[] wave = {0, 64, (byte) 128, (byte) 255};
            capture.setSource(new ShadowVisualizer.VisualizerSource() {
                @Override
                public int getWaveForm(byte[] waveform) {
                    System.arraycopy(wave, 0, waveform, 0, wave.length);
                    return 0;
                }
            });
            capture.triggerDataCapture();
            // Byte 1 of the fed wave, 64, arrives unchanged in the view's waveform array.
            assertEquals(64, ((byte[]) ReflectionHelpers.getField(a.visualizerView, "waveform"))[1]);

            int colour = ThemeManager.getAccentColor();
            // A tap on the container changes the theme's accent colour.
            click(a, R.id.visualizer_container);
            assertNotEquals(colour, ThemeManager.getAccentColor());

            // Pausing restores the play icon, and the waveform view becomes INVISIBLE rather than
            // GONE.
            click(a, R.id.visualizer_playpause);
            waitFor(() -> PlayerActivityTest.icon(button) == android.R.drawable.ic_media_play);
            assertFalse(player.isOpen());
            assertEquals(View.INVISIBLE, a.visualizerView.getVisibility());
        } finally {
            // Runs even after a failed assertion, and idles before the listener is removed.
            player.startPlayer();
            idle();
            ShadowAudioTrack.removeAudioDataListener(PlayerActivityTest.REAL_TIME);
        }
    }

    @Test
    public void theServiceNoticeClosesEachScreen() throws Exception {
        for (Class<? extends Activity> type : new Class[] {EqualizerActivity.class, VolumeActivity.class, VisualizerActivity.class}) {
            // Toasts are cleared for each screen, so the notice checked belongs to that screen.
            ShadowToast.reset();
            Activity a = open(type);
            player.setLoopRange(20002, 0, 0);                     // client event 20002
            // Each screen must both finish and show the message_notice toast; the wait lasts until
            // both hold.
            waitFor(() -> a.isFinishing() && a.getString(R.string.message_notice).equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
