/*
 * On user drags, passes the raw progress to the player's setQueueIndex and posts the same number
 * as text.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.widget.SeekBar;

/** レベルシークバーリスナ */
final class VolumeLevelSeekListener implements SeekBar.OnSeekBarChangeListener {

	final VolumeActivity activity;
	
	VolumeLevelSeekListener(final VolumeActivity activity) {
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
				activity.player.setQueueIndex(progress);
				// Formatted with %d in MyApp's locale, so progress 3 posts 3; nothing is posted if
				// setQueueIndex throws.
				MyApp.postMessage(String.format(MyApp.getLocale(), "%d", progress), 0);
			} catch (final RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
