/*
 * Shows the preset minutes for the seek bar position whenever it moves. Touch start and stop are
 * ignored.
 */
package com.beldazo.android.player_jb.widget;

import android.widget.SeekBar;

final class SleepTimerSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SleepTimerActivity activity;

	SleepTimerSeekListener(SleepTimerActivity self) {
		activity = self;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Progress below 0 or above presetMinutes.length is ignored; values from 0 to
		// presetMinutes.length inclusive are passed on.
		if (0 <= progress && SleepTimerActivity.presetMinutes.length >= progress)
			activity.showPresetMinutes(progress);
	}
}
