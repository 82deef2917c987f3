/*
 * Holds one VolumeActivity and acts on it for each click, without using the clicked view.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class VolumeRefreshClick implements View.OnClickListener {

	final VolumeActivity activity;

	VolumeRefreshClick(final VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Delegates to switchEffect.
		activity.switchEffect();
	}
}
