/*
 * Click listener that closes SleepTimerActivity by calling finish().
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class SleepTimerCloseListener implements View.OnClickListener {

	final SleepTimerActivity activity;

	SleepTimerCloseListener(SleepTimerActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
