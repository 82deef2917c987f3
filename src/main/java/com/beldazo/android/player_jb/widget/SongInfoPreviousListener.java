/*
 * Moves SongInfoBrowserActivity to the previous queue entry, wrapping at the start. It looks up
 * that entry's path with getEffectName and shows it with displaySongInfo.
 */
package com.beldazo.android.player_jb.widget;

import android.os.RemoteException;
import android.view.View;

final class SongInfoPreviousListener implements View.OnClickListener {

	final SongInfoBrowserActivity activity;

	SongInfoPreviousListener(SongInfoBrowserActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		try {
			// The index changes before the remote call, so a RemoteException leaves it moved
			// without updating the display.
			--activity.currentIndex;
			// Example: index 0 with queueSize 5 wraps to 4. With queueSize 0 the index becomes -1.
			if (activity.currentIndex < 0) {
				activity.currentIndex = activity.queueSize - 1;
			}

			String songPath = activity.audioPlayer.getEffectName(activity.currentIndex);
			SongInfoBrowserActivity.displaySongInfo(activity, songPath);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}
}
