/*
 * Starts EqualizerActivity and then finishes the VolumeActivity, so Back from the equalizer does
 * not return to it.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class VolumeEqualizerClick implements View.OnClickListener {

	final VolumeActivity activity;

	VolumeEqualizerClick(final VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final Intent intent = new Intent(activity, EqualizerActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
