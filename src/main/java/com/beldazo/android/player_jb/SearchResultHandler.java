/*
 * Main-thread handler for SearchResultActivity that holds the activity only through a weak
 * reference. Messages that arrive after the activity has been collected are dropped, and unknown
 * message codes are ignored.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class SearchResultHandler extends Handler {
	private final WeakReference<SearchResultActivity> activityRef;

	public SearchResultHandler(SearchResultActivity activity) {
		activityRef = new WeakReference<SearchResultActivity>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		SearchResultActivity activity = activityRef.get();
		if (null == activity) {
			return;
		}
		switch (msg.what) {
		case 1:
			if (activity.isPlaying()) {
				SearchResultActivity.noOp();
			} else {
				// poll again until playback is ready
				sendEmptyMessageDelayed(1, 100L);
			}
			break;
		// Message code 10 needs a String in obj, which is shown as a short toast.
		case 10:
			MyApp.postMessage((String) msg.obj, Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
}
