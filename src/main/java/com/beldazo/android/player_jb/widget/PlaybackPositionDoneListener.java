/*
 * Applies the chosen position in the same way as the apply button and then closes
 * PlaybackPositionActivity. Unlike apply, it resumes the stream only if the player reported
 * isOpen() before anything changed.
 */
package com.beldazo.android.player_jb.widget;

import android.os.RemoteException;
import android.view.View;

final class PlaybackPositionDoneListener implements View.OnClickListener {

	final PlaybackPositionActivity activity;

	PlaybackPositionDoneListener(PlaybackPositionActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		try {
			// isOpen() is read before fade is disabled and before the seek, so the resume decision
			// uses the starting state.
			boolean open = activity.player.isOpen();
			activity.player.setFadeEnabled(false);
			if (activity.player.getBufferMultiplier() == activity.lastPosition || activity.player.isBandEnabled(activity.lastPosition)) {
				activity.player.seekTo(activity.positionSeekBar.getProgress());
				if (open) {
					activity.player.resumeStream();
				}
			}
			activity.player.setFadeEnabled(true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// finish() sits outside the try, so the dialog closes even when a remote call failed.
		activity.finish();
	}
}
