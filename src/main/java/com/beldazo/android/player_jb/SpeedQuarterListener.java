/*
 * Button handler that passes the value 0.25 to SpeedActivity.adjustSpeed for the activity it was
 * built with.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class SpeedQuarterListener implements View.OnClickListener {
	final SpeedActivity activity;

	SpeedQuarterListener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SpeedActivity.adjustSpeed(activity, 0.25f);
	}
}
