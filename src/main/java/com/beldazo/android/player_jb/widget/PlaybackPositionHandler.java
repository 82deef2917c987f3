/*
 * Main-thread handler for PlaybackPositionActivity, held through a weak reference. Message 1 is
 * re-posted every 100 ms until isPlaying() is true, then setUpControls builds the controls. Other
 * codes are ignored.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PlaybackPositionHandler extends Handler {

	private final WeakReference activityRef;

	public PlaybackPositionHandler(PlaybackPositionActivity act) {
		activityRef = new WeakReference(act);
	}

	@Override
	public final void handleMessage(Message msg) {
		PlaybackPositionActivity act = (PlaybackPositionActivity) this.activityRef.get();
		// Messages that arrive after the activity is gone do nothing.
		if (act != null)
			switch (msg.what) {
			case 1:
				if (act.isPlaying()) {
					act.setUpControls();
				} else {
					this.sendEmptyMessageDelayed(1, 100L);
				}
				break;
			}
	}
}
