/*
 * Message 1 re-posts itself every 100 ms until the BookmarksActivity reports isPlaying, then loads
 * its bookmarks once and stops; the activity is held weakly so pending messages do not keep it
 * alive.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/** プログレスハンドラ */
final class BookmarksHandler extends Handler {

	private final WeakReference activityRef; 

	public BookmarksHandler(BookmarksActivity activity) {
		activityRef = new WeakReference(activity);
	}

    @Override
    public final void handleMessage(final Message message) {
    	final BookmarksActivity activity = (BookmarksActivity) activityRef.get();
    	// A collected activity ends the polling, since no retry is posted.
    	if (activity == null)
    		return;

    	switch (message.what) {
    	case 1:
    		if (activity.isPlaying()) {
    			BookmarksActivity.loadBookmarks(activity);
    		} else
    			sendEmptyMessageDelayed(1, 100);
    		break;
    	}
    }

}
