/*
 * Button handler that passes the value 1.0 to SpeedActivity.adjustSpeed for the activity it was
 * built with.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class SpeedResetListener implements View.OnClickListener {
	final SpeedActivity activity;

	SpeedResetListener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SpeedActivity.adjustSpeed(activity, 1.0f);
	}
}
