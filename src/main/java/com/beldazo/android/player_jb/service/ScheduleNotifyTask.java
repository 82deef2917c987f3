/*
 * Posts message 25 to the player's handler when ProUnlock reports 4104 enabled and message 26
 * otherwise, both with no delay, so the handler's thread acts on the result.
 */
package com.beldazo.android.player_jb.service;

import com.beldazo.android.player_jb.util.ProUnlock;

final class ScheduleNotifyTask implements Runnable {
	final PlayerBinder binder;

	ScheduleNotifyTask(PlayerBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void run() {
		if (ProUnlock.getInstance()
				.isEnabled(4104)) {
			binder.player.handler.sendEmptyMessageDelayed(
					25, 0);
		} else {
			binder.player.handler.sendEmptyMessageDelayed(
					26, 0);
		}
	}
}
