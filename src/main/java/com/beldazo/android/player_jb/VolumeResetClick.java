/*
 * Holds one VolumeActivity and acts on it for each click, without using the clicked view.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class VolumeResetClick implements View.OnClickListener {

	final VolumeActivity activity;

	VolumeResetClick(final VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Delegates to switchReverb.
		activity.switchReverb();
	}
}
