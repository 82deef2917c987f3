/*
 * On click, pauses the player when isOpen is true and otherwise calls resumeStream; the click does
 * nothing unless isPlaying is true.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;

final class VisualizerPlayPauseClick implements View.OnClickListener {

	final VisualizerActivity activity;

	VisualizerPlayPauseClick(final VisualizerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View button) {
		if (activity.isPlaying()) {
			try {
				if (activity.player.isOpen())
					activity.player.pausePlayer();
				else
					activity.player.resumeStream();
			} catch (final RemoteException e) {
				// A failed remote call is printed and the click has no effect.
				e.printStackTrace();
			}
		}
	}
}
