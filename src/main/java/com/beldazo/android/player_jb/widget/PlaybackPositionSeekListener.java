/*
 * Keeps the offset text of PlaybackPositionActivity in step with positionSeekBar. Each progress
 * change sends the bar's max and the new progress to updateOffsetText. Touch start and stop do
 * nothing.
 */
package com.beldazo.android.player_jb.widget;

import android.widget.SeekBar;

final class PlaybackPositionSeekListener implements SeekBar.OnSeekBarChangeListener {

	final PlaybackPositionActivity activity;

	PlaybackPositionSeekListener(PlaybackPositionActivity self) {
		activity = self;
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// fromUser is not checked, so changes made in code also refresh the text.
		activity.updateOffsetText(activity.positionSeekBar.getMax(), progress);
	}
}
