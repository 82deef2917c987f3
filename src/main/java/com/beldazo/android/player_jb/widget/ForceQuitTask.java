/*
 * Runnable that shuts down playback for a ForceQuitActivity: it pauses 250 ms, stops the player
 * service, waits one more second so the stop can take effect, then finishes the activity.
 */
package com.beldazo.android.player_jb.widget;

import android.util.Log;

import com.beldazo.android.player_jb.service.AudioPlayer;

final class ForceQuitTask implements Runnable {
	final ForceQuitActivity activity;
	ForceQuitTask(ForceQuitActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {

			Log.i("force quit", "terminating process ...");

			ForceQuitActivity.sleep(250L);

			// stop the player service
			activity.stopService(AudioPlayer.audioPlayerIntent);
			ForceQuitActivity.sleep(1000L);
			activity.finish();
	}
}
