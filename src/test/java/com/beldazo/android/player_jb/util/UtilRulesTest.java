/*
 * Checks four rules of the util package under Robolectric: which total switches a duration to an
 * hours field, which folder names are left out under which parent, that repeated trial saves leave
 * the trial running, and that a set unlock state enables none of the checked values. The last two
 * tests need an application context, which RuntimeEnvironment supplies.
 */
package com.beldazo.android.player_jb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    @Test
    public void durationsShowHoursOnlyFromOneHourOfTotal() {
        // 3599999 ms is one millisecond short of an hour, so a total that size gives minutes and
        // seconds only.
        assertEquals("59:59", TimeFormatUtil.formatDuration(3599999L, 3599999L));
        assertEquals("1:00:05", TimeFormatUtil.formatDuration(3600000L, 3605000L));
        // The first argument, the total, decides the hours field: a total of one hour shows 5000
        // ms as 0:00:05 rather than 0:05.
        assertEquals("0:00:05", TimeFormatUtil.formatDuration(3600000L, 5000L));
    }

    @Test
    public void hiddenAndSystemFoldersAreLeftOut() {
        assertTrue(SystemPathFilter.isExcludedPath("/storage/music", ".thumbnails"));
        assertTrue(SystemPathFilter.isExcludedPath("/", "proc"));
        assertTrue(SystemPathFilter.isExcludedPath("/mnt", "asec"));
        // A name counts as excluded only under its listed parent: proc is left out under / but
        // kept under /storage.
        assertFalse(SystemPathFilter.isExcludedPath("/storage", "proc"));
        assertFalse(SystemPathFilter.isExcludedPath("/", "sdcard"));
    }

    @Test
    public void trialIsNeverOverWithoutTheUnlockApp() {
        TrialManager trial = new TrialManager(RuntimeEnvironment.getApplication());
        // Forty saves with a start twenty days back (20 × 86400000 ms) still must not end the
        // trial.
        for (int i = 0; i < 40; i++) {
            trial.saveState(System.currentTimeMillis() - 20L * 86400000L);
        }
        assertFalse(trial.isTrialOver());
    }

    @Test
    public void theNativeStoreAcceptsNoKey() {
        ProUnlock unlock = ProUnlock.getInstance();
        unlock.verifySignatures(RuntimeEnvironment.getApplication());
        // The state is set to the same value that is then asked about, and none of the three
        // values may be enabled.
        unlock.setState(680803628);
        assertFalse(unlock.isEnabled(4104));
        assertFalse(unlock.isEnabled(4106));
        assertFalse(unlock.isEnabled(680803628));
    }
}
