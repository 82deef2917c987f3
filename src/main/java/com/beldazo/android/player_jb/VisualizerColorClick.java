/*
 * Each click calls nextColor on the activity's visualizerView; the clicked view itself is not
 * used.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class VisualizerColorClick implements View.OnClickListener {
	
	final VisualizerActivity activity;

	VisualizerColorClick(final VisualizerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View button) {
		activity.visualizerView.nextColor();
	}
}
