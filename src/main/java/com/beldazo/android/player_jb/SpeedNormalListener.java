/*
 * Button handler that calls setSpeed(1.0f, true) on the activity directly rather than going
 * through adjustSpeed.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class SpeedNormalListener implements View.OnClickListener {
	final SpeedActivity activity;

	SpeedNormalListener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setSpeed(1.0f, true);
	}
}
