/*
 * Click handler that replaces the speed screen with the pitch screen. It starts PitchActivity and
 * then finishes SpeedActivity, so the two screens do not stack.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class OpenPitchListener implements View.OnClickListener {
	final SpeedActivity activity;

	OpenPitchListener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, PitchActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
