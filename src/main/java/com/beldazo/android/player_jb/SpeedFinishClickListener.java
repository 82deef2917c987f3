/*
 * Button handler that only finishes the SpeedActivity it was created with, closing the speed
 * screen.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class SpeedFinishClickListener implements View.OnClickListener {
	final SpeedActivity activity;

	SpeedFinishClickListener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
