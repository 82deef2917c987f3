/*
 * Task that shows the playlist-refreshed toast, registers the speed activity with MyApp and then
 * calls MyApp.finishActivities, in that order.
 */
package com.beldazo.android.player_jb;

import android.widget.Toast;

final class SpeedRefreshRunnable implements Runnable {
	final SpeedActivity activity;

	SpeedRefreshRunnable(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MyApp.postMessageRes(R.string.playlist_refreshed, Toast.LENGTH_LONG);
		MyApp.registerActivity(activity);
		MyApp.finishActivities();
	}
}
