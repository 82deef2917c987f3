/*
 * Main-thread handler for PitchInputActivity, held weakly. Message 1 is re-sent every 100 ms until
 * isPlaying() is true, then refreshPitch updates the pitch controls. Other message codes are
 * ignored.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PitchInputHandler extends Handler {

	private final WeakReference activityRef;

	public PitchInputHandler(PitchInputActivity act) {
		activityRef = new WeakReference(act);
	}

	@Override
	public final void handleMessage(Message msg) {
		PitchInputActivity act = (PitchInputActivity) this.activityRef.get();
		// A collected activity makes every message a no-op.
		if (act != null)
			switch (msg.what) {
			case 1:
				if (act.isPlaying()) {
					act.refreshPitch();
				} else {
					this.sendEmptyMessageDelayed(1, 100L);
				}
				break;
			}
	}
}
