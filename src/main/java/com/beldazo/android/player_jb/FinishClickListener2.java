package com.beldazo.android.player_jb;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
	final SpeedActivity activity;

	FinishClickListener2(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only finishes the activity; no speed change is applied.
		activity.finish();
	}
}
