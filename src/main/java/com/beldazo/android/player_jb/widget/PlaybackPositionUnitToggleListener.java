/*
 * Cycles stepUnit in the order HOUR, MINUTE, SECOND, MSEC. From MSEC it returns to HOUR only when
 * TimeFormatUtil.isOverOneHour returns true for the bar's max, and otherwise to MINUTE. After each
 * change, updateSkipLabels refreshes the button labels.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

import com.beldazo.android.player_jb.util.TimeFormatUtil;

final class PlaybackPositionUnitToggleListener implements View.OnClickListener {

	final PlaybackPositionActivity activity;

	PlaybackPositionUnitToggleListener(PlaybackPositionActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		switch (activity.stepUnit) {
		case HOUR:
			activity.stepUnit = PositionUnit.MINUTE;
			break;
		case MINUTE:
			activity.stepUnit = PositionUnit.SECOND;
			break;
		case SECOND:
			activity.stepUnit = PositionUnit.MSEC;
			break;
		case MSEC:
			// When isOverOneHour returns false, HOUR is skipped entirely in the cycle.
			if (TimeFormatUtil.isOverOneHour(activity.positionSeekBar.getMax())) {
				activity.stepUnit = PositionUnit.HOUR;
			} else {
				activity.stepUnit = PositionUnit.MINUTE;
			}
		}
		activity.updateSkipLabels();
	}
}
