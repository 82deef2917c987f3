/*
 * Radio-group handler that turns checking radio_flush into a flushBuffers call and radio_rewind
 * into a rewindStep call on the activity's remote player. Any other id is ignored.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.widget.RadioGroup;

final class SpeedRadioListener implements RadioGroup.OnCheckedChangeListener {
	final SpeedActivity activity;

	SpeedRadioListener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_flush:
			// A RemoteException from the service is only printed, and the radio selection stays as
			// checked.
			try {
				activity.player.flushBuffers();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		case R.id.radio_rewind:
			try {
				activity.player.rewindStep();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
