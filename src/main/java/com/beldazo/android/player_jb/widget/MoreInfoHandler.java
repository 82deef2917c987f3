/*
 * Main-thread handler for MoreInfoActivity, reached through a weak reference. Message 1 retries
 * every 100 ms until isPlaying() is true, then calls loadSongInfo. Message 6 shows its text in
 * commentView and hides albumArtView.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class MoreInfoHandler extends Handler {

	private final WeakReference activityRef;

	public MoreInfoHandler(MoreInfoActivity act) {
		activityRef = new WeakReference(act);
	}

	@Override
	public final void handleMessage(Message msg) {
		MoreInfoActivity act = (MoreInfoActivity) this.activityRef.get();
		if (act != null)
			switch (msg.what) {
			case 1:
				if (act.isPlaying()) {
					MoreInfoActivity.loadSongInfo(act);
				} else {
					this.sendEmptyMessageDelayed(1, 100L);
				}
				break;
			case 6:
				// msg.obj is cast to String, so a sender of message 6 must put a String or null
				// there.
				act.commentView.setText((String) msg.obj);
				act.albumArtView.setVisibility(View.INVISIBLE);
			}
	}
}
