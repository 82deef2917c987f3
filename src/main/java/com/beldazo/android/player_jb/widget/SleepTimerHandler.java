/*
 * Main-thread handler for SleepTimerActivity, held weakly. Message 1 waits in 100 ms steps until
 * isPlaying() is true, then loads the timer times. Message 2, posted by SleepTimerTask, refreshes
 * the countdown and sets the action button to start or stop.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;

import com.beldazo.android.player_jb.R;

import java.lang.ref.WeakReference;

final class SleepTimerHandler extends Handler {

	private final WeakReference activityRef;

	public SleepTimerHandler(SleepTimerActivity act) {
		activityRef = new WeakReference(act);
	}

	@Override
	public final void handleMessage(Message msg) {
		SleepTimerActivity act = (SleepTimerActivity) this.activityRef.get();
		if (act != null)
			switch (msg.what) {
			case 1:
				if (act.isPlaying()) {
					act.loadTimerTimes();
				} else {
					this.sendEmptyMessageDelayed(1, 100L);
				}
				break;
			case 2:
				// When updateCountdownText returns 0, both times are reset to 0.
				// SleepTimerToggleListener reads a start time of 0 as no timer running, so its
				// next click starts a new one.
				if (0L == act.updateCountdownText()) {
					act.actionButton.setText(R.string.sleep_timer_start);
					act.startTimeMillis = 0L;
					act.endTimeMillis = 0L;
				} else {
					act.actionButton.setText(R.string.sleep_timer_stop);
				}
			}
	}
}
