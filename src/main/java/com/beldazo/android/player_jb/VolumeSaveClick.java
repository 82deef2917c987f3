/*
 * Holds one VolumeActivity and acts on it for each click, without using the clicked view.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class VolumeSaveClick implements View.OnClickListener {

	final VolumeActivity activity;

	VolumeSaveClick(final VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Delegates to showReverbDialog.
		activity.showReverbDialog();
	}
}
