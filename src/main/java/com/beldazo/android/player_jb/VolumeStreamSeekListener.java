/*
 * On user drags, sets the STREAM_MUSIC volume directly to the progress value and posts it against
 * streamVolumeBar's maximum.
 */
package com.beldazo.android.player_jb;

import android.media.AudioManager;
import android.widget.SeekBar;

/** ストリームシークバーリスナ */
final class VolumeStreamSeekListener implements SeekBar.OnSeekBarChangeListener {

	final VolumeActivity activity;
	
	VolumeStreamSeekListener(final VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar sb) {
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar sb) {
	}

	@Override
	public final void onProgressChanged(final SeekBar sb, final int progress, final boolean byUser) {
		if (byUser) {
			// Flags 0 asks AudioManager for no volume UI or sound; progress is used as the
			// stream's volume index, so the bar's range has to match that stream's range.
			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			// Progress 7 on a bar whose maximum is 15 posts 7 / 15.
			MyApp.postMessage(String.format(MyApp.getLocale(), "%d / %d", progress, activity.streamVolumeBar.getMax()), 0);
		}
	}
}
