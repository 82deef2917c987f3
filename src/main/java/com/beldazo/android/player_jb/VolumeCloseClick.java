/*
 * Finishes the VolumeActivity whenever the bound view is clicked.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class VolumeCloseClick implements View.OnClickListener {
	
	final VolumeActivity activity;

	VolumeCloseClick(final VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
