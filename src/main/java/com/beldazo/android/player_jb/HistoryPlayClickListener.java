/*
 * Closes the history screen, first starting PlayerActivity when the screen was opened from the
 * widget, so the player is shown next.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class HistoryPlayClickListener implements View.OnClickListener {
	
	final HistoryActivity activity;
	
	HistoryPlayClickListener(HistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// return to player activity when started from the widget
		if (true == activity.fromWidget) {
			Intent startPlayer = new Intent(activity, PlayerActivity.class);
			activity.startActivity(startPlayer);
		}
		activity.finish();
	}

}
