/*
 * Previews the pitch while the user drags the pitch seek bar and commits it on release. User-made
 * changes go through progressToPitch to showPitch, and the final position goes to updatePitch.
 * Changes made by code are ignored.
 */
package com.beldazo.android.player_jb;

import android.widget.SeekBar;

final class PitchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PitchActivity activity;

    PitchSeekBarListener(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        int seekPos = seekBar.getProgress();
        float pitch = activity.progressToPitch(seekPos);
        // Committed once per drag from the bar's final progress, not from each intermediate value.
        activity.updatePitch(pitch, false);
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            float pitch = activity.progressToPitch(progress);
            activity.showPitch(pitch, false);
        }
    }
}
