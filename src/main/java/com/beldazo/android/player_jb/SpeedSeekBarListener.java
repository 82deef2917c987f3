/*
 * While the user drags, only displays the converted speed; the speed is applied through setSpeed
 * once the finger lifts, and both steps convert progress with progressToSpeed.
 */
package com.beldazo.android.player_jb;

import android.widget.SeekBar;

/** シークバーリスナ */
final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final SpeedActivity activity;

	SpeedSeekBarListener(final SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		final int progress = seekBar.getProgress();
		activity.setSpeed(SpeedActivity.progressToSpeed(activity, progress),
				false);
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar,
			final int progress, final boolean fromUser) {
		// Programmatic progress changes are ignored, so code that moves the bar does not rewrite
		// the display.
		if (fromUser) {
			SpeedActivity.showSpeed(activity,
					SpeedActivity.progressToSpeed(activity, progress), false);
		}
	}
}
