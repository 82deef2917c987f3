/*
 * Main-thread handler for PlaylistAddingActivity, held through a weak reference. Message 1 waits
 * in 100 ms steps until isPlaying() is true, then starts the adding task. Message 2, sent by
 * PlaylistAddingTask when it ends, finishes the activity.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PlaylistAddingHandler extends Handler {

	private final WeakReference activityRef;

	public PlaylistAddingHandler(PlaylistAddingActivity act) {
		activityRef = new WeakReference(act);
	}

	@Override
	public final void handleMessage(Message msg) {
		PlaylistAddingActivity act = (PlaylistAddingActivity) this.activityRef.get();
		// Messages for a collected activity are dropped.
		if (act != null)
			switch (msg.what) {
			case 1:
				if (act.isPlaying()) {
					act.startAddingTask();
				} else {
					this.sendEmptyMessageDelayed(1, 100L);
				}
				break;
			case 2:
				act.finish();
			}
	}
}
