/*
 * TimerTask that posts message 2 to the activity's handler, so the countdown refreshes on the
 * handler's thread rather than the timer thread.
 */
package com.beldazo.android.player_jb.widget;

import java.util.TimerTask;

final class SleepTimerTask extends TimerTask {

	final SleepTimerActivity activity;

	SleepTimerTask(SleepTimerActivity self) {
		activity = self;
	}

	@Override
	public final void run() {
		// While no player is bound, ticks post nothing.
		if (activity.player != null) {
			activity.handler.sendEmptyMessage(2);
		}
	}
}
