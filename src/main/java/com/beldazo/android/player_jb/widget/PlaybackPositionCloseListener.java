/*
 * Click listener that closes PlaybackPositionActivity without applying the seek bar value.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class PlaybackPositionCloseListener implements View.OnClickListener {

	final PlaybackPositionActivity activity;

	PlaybackPositionCloseListener(PlaybackPositionActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
