/*
 * On user drags, sends progress / 100 as the first setVolume argument, keeps the player's
 * getRightVolume value as the second, then posts a percentage from formatPercent against
 * mixSeekBar's maximum.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.widget.SeekBar;

/** ボリュームシークバーリスナ */
final class VolumeMixSeekListener implements SeekBar.OnSeekBarChangeListener {

	final VolumeActivity activity;
	
	VolumeMixSeekListener(final VolumeActivity activity) {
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
			final float volume = progress / 100.0f;
			try {
				// The second argument is read back first so that only the first one changes;
				// progress 50 sends 0.5 together with whatever getRightVolume returned.
				final float balance = activity.player.getRightVolume();
				activity.player.setVolume(volume, balance);
				MyApp.postMessage(VolumeActivity.formatPercent(progress, activity.mixSeekBar.getMax()), 0);
			} catch (final RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
