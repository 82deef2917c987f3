/*
 * Drives a weakly held VisualizerActivity: message 1 polls every 100 ms until isPlaying and then
 * refreshes, 11 shows playing and starts the visualizer, 12 shows stopped and stops it.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/** プログレスハンドラ */
final class VisualizerHandler extends Handler {

	private final WeakReference activityRef;

	public VisualizerHandler(final VisualizerActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(final Message message) {
		final VisualizerActivity activity = (VisualizerActivity) activityRef
				.get();
		// Messages arriving while the activity is not visible are dropped rather than deferred, so
		// a pending poll also ends until message 1 is sent again.
		if (activity == null || !activity.visible)
			return;

		switch (message.what) {
		case 1:
			if (activity.isPlaying())
				VisualizerActivity.refreshPlayState(activity);
			else
				sendEmptyMessageDelayed(1, 100);
			break;
		case 11:
			VisualizerActivity.showPlayState(activity, true);
			activity.startVisualizer();
			break;
		case 12:
			VisualizerActivity.showPlayState(activity, false);
			activity.stopVisualizer();
			break;
		}
	}
}
