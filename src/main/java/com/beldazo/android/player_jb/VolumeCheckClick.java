/*
 * On click, sends the checkbox's current checked state to the player through setMonoMode.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;

final class VolumeCheckClick implements View.OnClickListener {

	final VolumeActivity activity;

	VolumeCheckClick(final VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		try {
			activity.player.setMonoMode(activity.checkBox.isChecked());
		} catch (final RemoteException e) {
			// A failed remote call is only printed; the checkbox keeps its new state.
			e.printStackTrace();
		}
	}
}
