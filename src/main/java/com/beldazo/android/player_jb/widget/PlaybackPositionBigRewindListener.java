/*
 * Moves the position back by a large step chosen by stepUnit: 5 h, 5 min, 5 s or 500 ms. The
 * difference goes to setSeekProgress.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class PlaybackPositionBigRewindListener implements View.OnClickListener {

	final PlaybackPositionActivity activity;

	PlaybackPositionBigRewindListener(PlaybackPositionActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		// No clamping happens here: progress 3000 with SECOND passes 3000 - 5000 = -2000 to
		// setSeekProgress.
		int offset = activity.positionSeekBar.getProgress();
		switch (activity.stepUnit) {
		case HOUR:
			offset -= 18000000;
			break;
		case MINUTE:
			offset -= 300000;
			break;
		case SECOND:
			offset -= 5000;
			break;
		case MSEC:
			offset -= 500;
		}
		activity.setSeekProgress(offset);
	}
}
