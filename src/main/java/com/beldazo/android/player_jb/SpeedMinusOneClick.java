/*
 * On each click, calls SpeedActivity.adjustSpeed with a step of -1.0 for the activity given at
 * construction.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class SpeedMinusOneClick implements View.OnClickListener {

	final SpeedActivity activity;
	
	SpeedMinusOneClick(final SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SpeedActivity.adjustSpeed(activity, -1.0f);
	}
}
