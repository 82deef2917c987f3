/*
 * Main-thread handler for LoadSongsActivity, held through a weak reference so queued messages do
 * not keep the activity reachable. Message 1 is re-posted every 100 ms until isPlaying() is true,
 * then loading starts. Message 2 finishes the activity.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LoadSongsHandler extends Handler {

	private final WeakReference activityRef;

	public LoadSongsHandler(LoadSongsActivity act) {
		activityRef = new WeakReference(act);
	}

	@Override
	public final void handleMessage(Message msg) {
		LoadSongsActivity act = (LoadSongsActivity) this.activityRef.get();
		// Messages that arrive after the activity has been collected are dropped.
		if (act != null)
			switch (msg.what) {
			case 1:
				if (act.isPlaying()) {
					LoadSongsActivity.startLoading(act);
				} else {
					this.sendEmptyMessageDelayed(1, 100L);
				}
				break;
			case 2:
				act.finish();
			}
	}
}
