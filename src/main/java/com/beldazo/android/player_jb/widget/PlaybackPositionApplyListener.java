/*
 * Applies the position chosen on positionSeekBar to the player and keeps PlaybackPositionActivity
 * open. Fade is switched off for the seek and resume and switched on again afterwards.
 */
package com.beldazo.android.player_jb.widget;

import android.os.RemoteException;
import android.view.View;

final class PlaybackPositionApplyListener implements View.OnClickListener {

	final PlaybackPositionActivity activity;

	PlaybackPositionApplyListener(PlaybackPositionActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		try {
			// A RemoteException from any call below jumps to the catch and skips the rest,
			// including the call that turns fade back on.
			activity.player.setFadeEnabled(false);
			// The seek only happens when getBufferMultiplier() equals lastPosition or
			// isBandEnabled(lastPosition) is true.
			if (activity.player.getBufferMultiplier() == activity.lastPosition || activity.player.isBandEnabled(activity.lastPosition)) {
				activity.player.seekTo(activity.positionSeekBar.getProgress());
				activity.player.resumeStream();
			}
			activity.player.setFadeEnabled(true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
