/*
 * Button handler that passes a step of -0.05 to SpeedActivity.adjustSpeed for the activity it was
 * built with.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class SpeedDecrease005Listener implements View.OnClickListener {
	final SpeedActivity activity;

	SpeedDecrease005Listener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SpeedActivity.adjustSpeed(activity, -0.05f);
	}
}
