/*
 * On user drags, keeps the player's getLeftVolume value as the first setVolume argument and sends
 * progress / 100 as the second, then posts a percentage from formatPercent against gainSeekBar's
 * maximum.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.widget.SeekBar;

/** バランスシークバーリスナ */
final class VolumeGainSeekListener implements SeekBar.OnSeekBarChangeListener {

	final VolumeActivity activity;
	
	VolumeGainSeekListener(final VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar sb) {
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar sb) {
	}

	@Override
	public final void onProgressChanged(final SeekBar sb, final int progress,
			final boolean byUser) {
		if (byUser) {
			try {
				final float volume = activity.player.getLeftVolume();
				// The division is done in floats, so progress 75 sends 0.75; the first argument is
				// read again each time, so a value changed elsewhere is kept.
				activity.player.setVolume(volume, progress / 100.0f);
	            MyApp.postMessage(VolumeActivity.formatPercent(progress, activity.gainSeekBar.getMax()), 0);
			} catch (final RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
