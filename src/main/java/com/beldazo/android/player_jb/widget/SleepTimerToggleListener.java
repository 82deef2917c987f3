/*
 * Starts or cancels the sleep timer from SleepTimerActivity, using startTimeMillis to decide: 0
 * means no timer is running.
 */
package com.beldazo.android.player_jb.widget;

import android.os.RemoteException;
import android.view.View;

final class SleepTimerToggleListener implements View.OnClickListener {

	final SleepTimerActivity activity;

	SleepTimerToggleListener(SleepTimerActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		// Without a bound player, the click does nothing.
		if (activity.player != null)
			try {
				if (0L == activity.startTimeMillis) {
					// The seek bar progress indexes presetMinutes; progress 2, for example, sends
					// presetMinutes[2] to setEndOffset. The player's reported start and end
					// offsets are then copied back for the countdown.
					int presetMin = SleepTimerActivity.presetMinutes[activity.timerSeekBar.getProgress()];
					activity.player.setEndOffset(presetMin);
					activity.startTimeMillis = activity.player.getStartOffset();
					activity.endTimeMillis = activity.player.getEndOffset();
				} else {
					// Cancelling sends 0 to the player and zeroes both times, so the next click
					// starts a timer again.
					activity.player.setEndOffset(0);
					activity.startTimeMillis = 0L;
					activity.endTimeMillis = 0L;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
	}
}
