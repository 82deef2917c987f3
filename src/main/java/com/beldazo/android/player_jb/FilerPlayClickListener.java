/*
 * Closes the file browser, first starting PlayerActivity when it was opened from the home widget.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class FilerPlayClickListener implements View.OnClickListener {
	
	final FilerActivity activity;
	
	FilerPlayClickListener(FilerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// return to player activity when started from the widget
		if (true == activity.fromHomeWidget) {
			Intent startPlayer = new Intent(activity, PlayerActivity.class);
			activity.startActivity(startPlayer);
		}
		activity.finish();
	}

}
