/*
 * Button handler that flips the activity's display mode. Mode 0 switches to 1, and any other
 * value, not just 1, switches back to 0.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class SpeedToggleListener implements View.OnClickListener {
	final SpeedActivity activity;

	SpeedToggleListener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.displayMode == 0) {
			SpeedActivity.applyMode(activity, 1);
		} else {
			SpeedActivity.applyMode(activity, 0);
		}
	}
}
