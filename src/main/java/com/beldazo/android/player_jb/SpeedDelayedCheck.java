package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.media.MediaScanStatus;

/**
 * Deferred check that marks the speed screen for reload, unless a media scan is still running.
 */
final class SpeedDelayedCheck implements Runnable {
	
	final SpeedActivity activity;
	
	SpeedDelayedCheck(final SpeedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// needsReload ends up true only when no scan is in progress. During a scan it is cleared
		// again.
		activity.needsReload = true;
		if (MediaScanStatus.isScanning(activity.getApplicationContext())) {
			activity.needsReload = false;
		}
	}
}
