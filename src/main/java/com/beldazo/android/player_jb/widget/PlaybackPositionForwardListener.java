/*
 * Moves the position forward by one step of stepUnit: 1 h, 1 min, 1 s or 100 ms. The sum goes to
 * setSeekProgress.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class PlaybackPositionForwardListener implements View.OnClickListener {

	final PlaybackPositionActivity activity;

	PlaybackPositionForwardListener(PlaybackPositionActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		// Example: progress 59500 with MSEC gives 59500 + 100 = 59600.
		int offset = activity.positionSeekBar.getProgress();
		switch (activity.stepUnit) {
		case HOUR:
			offset += 3600000;
			break;
		case MINUTE:
			offset += 60000;
			break;
		case SECOND:
			offset += 1000;
			break;
		case MSEC:
			offset += 100;
		}
		activity.setSeekProgress(offset);
	}
}
