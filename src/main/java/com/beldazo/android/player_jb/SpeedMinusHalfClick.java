/*
 * On each click, calls SpeedActivity.adjustSpeed with a step of -0.5 for the activity given at
 * construction.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class SpeedMinusHalfClick implements View.OnClickListener {

	final SpeedActivity activity;
	
	SpeedMinusHalfClick(final SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SpeedActivity.adjustSpeed(activity, -0.5f);
	}
}
