/*
 * When the player reports isOpen(), calls pausePlayer with fade switched off around the call and
 * then switches fade back on. When the player is not open, the click does nothing.
 */
package com.beldazo.android.player_jb.widget;

import android.os.RemoteException;
import android.view.View;

final class PlaybackPositionRestartListener implements View.OnClickListener {

	final PlaybackPositionActivity activity;

	PlaybackPositionRestartListener(PlaybackPositionActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		try {
			if (activity.player.isOpen()) {
				// If pausePlayer throws, fade is not switched back on, because the catch skips the
				// rest.
				activity.player.setFadeEnabled(false);
				activity.player.pausePlayer();
				activity.player.setFadeEnabled(true);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
