package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.media.MediaScanStatus;

/**
 * Deferred check that marks the speed screen for reload, unless the unlock key is accepted.
 */
final class SpeedDelayedCheck implements Runnable {
	
	final SpeedActivity activity;
	
	SpeedDelayedCheck(final SpeedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// needsReload ends up true only when the unlock key is not accepted. When it is accepted
		// it is cleared again.
		activity.needsReload = true;
		if (MediaScanStatus.tryUseUnlock(activity.getApplicationContext())) {
			activity.needsReload = false;
		}
	}
}
