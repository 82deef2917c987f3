/*
 * Opens the settings screen under Robolectric with the app's AudioPlayer service bound, then
 * checks that changed preferences reach the service, the screen, the stored preferences or the app
 * locale, and that tapping rows starts the expected screens. open runs before each test: it waits
 * until the activity reports its player active, then keeps that player for assertions. restore
 * puts the theme and the locale back afterwards, since several tests change them through static
 * calls. pref finds a preference by its string-resource key, and click finds a row by preference
 * class. idle, next and waitFor are shared with PlayerActivityTest.
 */
package com.beldazo.android.player_jb;

import static com.beldazo.android.player_jb.PlayerActivityTest.idle;
import static com.beldazo.android.player_jb.PlayerActivityTest.next;
import static com.beldazo.android.player_jb.PlayerActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * The settings screen on the real bound player service: changed preferences reach the service or the screen, and
 * the rows open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    IAudioPlayer player;
    SettingActivity a;

    @Before
    public void open() {
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(a::isPlayerActive);                                            // the manifest's AudioPlayer, bound
        // Read only after the wait, so the test talks to the same binding the activity uses.
        player = a.audioPlayer;
    }

    @After
    public void restore() {
        // Theme and locale are set through static calls that outlive the activity, so they are
        // reset here to keep one test's choice from reaching the next.
        ThemeManager.resetTheme();
        MyApp.setLocale(RuntimeEnvironment.getApplication(), Locale.US);
    }

    Preference pref(int key) {
        // Works only while SettingFragment is the fragment in android.R.id.content; the resource
        // id is turned into its key string before the lookup.
        return ((SettingFragment) a.getFragmentManager().findFragmentById(android.R.id.content)).findPreference(a.getString(key));
    }

    /** Scrolls to the settings row of a preference of this class and taps it. */
    void click(Class<?> type) {
        // Walks the adapter's items rather than the visible child views, so rows not yet laid out
        // are found too.
        ListView list = (ListView) a.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (type.isInstance(list.getItemAtPosition(i))) {
                // setSelection scrolls the row into place and the idle lets layout run; the click
                // passes a null view with the position as both position and id.
                list.setSelection(i);
                idle();
                list.performItemClick(null, i, i);
                idle();
                // Only the first row whose item is of that class is tapped.
                return;
            }
        }
        // The test fails if no row's preference is of the class.
        fail("no row " + type);
    }

    static <T extends Activity> T start(Class<T> type) {
        // Robolectric only records the intents an activity starts, so a test that must work a
        // started screen builds it here itself.
        T screen = Robolectric.buildActivity(type).setup().get();
        idle();
        return screen;
    }

    @Test
    public void aChangedSettingReachesTheService() throws Exception {
        ((ListPreference) pref(R.string.key_sample_rate)).setValue("4");     // buffer size
        // Setting this one list value is expected to do three things: the service reports 4 from
        // getPlaylistSize, the value is stored under the differently named pref_key_buffer_size,
        // and the row's summary shows it.
        idle();
        assertEquals(4, player.getPlaylistSize());
        assertEquals("4", MyApp.getPrefString(R.string.pref_key_buffer_size, null));    // the key the service starts with
        assertEquals("4", pref(R.string.key_sample_rate).getSummary());
    }

    @Test
    public void themeAndOrientationApplyToTheScreen() {
        ((ListPreference) pref(R.string.key_play_in_background)).setValue("1");
        assertEquals(1, a.getRequestedOrientation());                        // portrait
        ((ListPreference) pref(R.string.key_theme_mode)).setValue("1");
        // Theme value "1" is expected to select R.style.Theme_Dark.
        assertEquals(R.style.Theme_Dark, ThemeManager.getThemeResId());
    }

    @Test
    public void turningMediaButtonsOffUnderLockScreenControlsAsksFirst() {
        CheckBoxPreference buttons = (CheckBoxPreference) pref(R.string.key_audio_enabled);
        CheckBoxPreference lock = (CheckBoxPreference) pref(R.string.key_audio_pitch);
        // Both check boxes start checked.
        assertTrue(buttons.isChecked() && lock.isChecked());
        // Unchecking the buttons box while the lock box is checked raises the confirmation dialog
        // that answer clicks.
        buttons.setChecked(false);
        answer(DialogInterface.BUTTON_POSITIVE);                               // keeps both
        assertTrue(buttons.isChecked() && lock.isChecked());
        buttons.setChecked(false);
        answer(DialogInterface.BUTTON_NEGATIVE);                               // turns both off
        assertFalse(buttons.isChecked() || lock.isChecked());
        // Once both are off, the key_audio_range row is disabled as well.
        assertFalse(pref(R.string.key_audio_range).isEnabled());
    }

    void answer(int button) {
        // The first idle lets the posted dialog fragment attach so it can be found by tag; the
        // second applies what the button does.
        idle();
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("ICSLockScreenDisablingConfirmationDialog");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void aPickedMusicFolderIsStoredAndTheSongsReload() {
        click(MusicFolderSelectDialogPreference.class);
        assertEquals(FolderSelectActivity.class.getName(), next(a));
        ((MusicFolderSelectDialogPreference) pref(R.string.pref_key_music_folder)).onPicked("/sdcard/Podcasts");
        idle();
        assertEquals("/sdcard/Podcasts", MyApp.getStoredPath());
        assertEquals(LoadSongsActivity.class.getName(), next(a));
    }

    @Test
    public void aPickedLanguageIsStoredAndApplied() {
        click(LanguageSelectDialogPreference.class);
        assertEquals(LanguageSelectActivity.class.getName(), next(a));
        LanguageSelectActivity languages = start(LanguageSelectActivity.class);
        ListView list = (ListView) languages.findViewById(R.id.list_view);
        // Tapping row 2 must store index 2, select Japanese and finish the list screen.
        assertEquals(3, list.getCount());                                      // system, English, Japanese
        list.performItemClick(null, 2, 2);
        assertTrue(languages.isFinishing());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(a).getInt(a.getString(R.string.pref_key_language), 0));
        assertEquals(Locale.JAPANESE, MyApp.getLocale());
    }

    @Test
    public void languageIndexZeroIsTheSystemsAndNIsResolverLocaleNMinusOne() {
        Locale system = Resources.getSystem().getConfiguration().locale;
        Locale[] expected = {system, Locale.ENGLISH, Locale.JAPANESE};
        for (int i = 0; i < expected.length; i++) {
            // commit writes synchronously, so applyLocale reads the index just written; index 0
            // gives the system locale, 1 English and 2 Japanese.
            PreferenceManager.getDefaultSharedPreferences(a).edit().putInt(a.getString(R.string.pref_key_language), i).commit();
            MyApp.applyLocale(a);
            assertEquals(expected[i], MyApp.getLocale());
        }
    }

    @Test
    public void deletingTheArtCacheAsksThenRebuildsIt() {
        click(DeleteAlbumArtCachePreference.class);
        assertEquals(YesNoActivity.class.getName(), next(a));
        // The question screen shows the cache summary text; Yes finishes it and starts
        // CacheInitializeActivity, which is expected to finish by itself.
        YesNoActivity ask = start(YesNoActivity.class);
        assertEquals(a.getString(R.string.delete_albumart_cache_summary), ((TextView) ask.findViewById(R.id.info)).getText().toString());
        ask.findViewById(R.id.yes).performClick();
        assertTrue(ask.isFinishing());
        assertEquals(CacheInitializeActivity.class.getName(), next(a));
        CacheInitializeActivity caching = start(CacheInitializeActivity.class);
        waitFor(caching::isFinishing);
    }

    @Test
    public void infoRowsOpenTheirPages() {
        click(VersionPreference.class);
        assertEquals(VersionActivity.class.getName(), next(a));
        click(CreditsPreference.class);
        // Credits opens a page by its data string, while the importer row starts a component in
        // another package.
        assertEquals("http://player.example/credits.html", shadowOf(a).getNextStartedActivity().getDataString());
        click(ImporterPreference.class);
        assertEquals("com.beldazo.android.audioplayer.importer", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        click(PromoCodePreference.class);
        assertEquals(PromoCodeActivity.class.getName(), next(a));
    }

    @Test
    public void purchaseOpensTheStoreOnlyWhileLockedAndTheOfferShowsNothing() {
        assertFalse(PurchasePreference.isUnlocked);                            // no unlock key
        click(PurchasePreference.class);
        // With isUnlocked false, the purchase row opens the store entry of the unlock package.
        assertEquals("market://details?id=com.beldazo.android.audioplayer.unlock", shadowOf(a).getNextStartedActivity().getDataString());
        // isUnlocked is a static field, so it is set back to false straight after the unlocked
        // click.
        PurchasePreference.isUnlocked = true;
        click(PurchasePreference.class);
        PurchasePreference.isUnlocked = false;
        click(InterstitialPreference.class);
        // getNextStartedActivity removes one intent per call, so this null shows that neither the
        // unlocked purchase tap nor the offer tap started anything.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aWrongPromoCodeIsRefusedAndAnEmptyOneIgnored() {
        PromoCodeActivity promo = start(PromoCodeActivity.class);
        // OK on an empty field shows no toast at all.
        promo.findViewById(R.id.okButton).performClick();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        ((EditText) promo.findViewById(R.id.promoEdit)).setText("12345678");
        promo.findViewById(R.id.okButton).performClick();
        idle();
        // An eight-digit wrong code gives the invalid-code toast, keeps the screen open and leaves
        // pr1_enabled false.
        assertEquals(a.getString(R.string.msg_promo_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(promo.isFinishing());
        assertFalse(MyApp.getPrefBoolean("pr1_enabled", false));
    }
}
