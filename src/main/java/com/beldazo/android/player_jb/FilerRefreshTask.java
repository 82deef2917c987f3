/*
 * Runnable that shows a long toast from a string resource, registers the activity with MyApp, and
 * then calls MyApp.finishActivities, in that order.
 */
package com.beldazo.android.player_jb;

import android.widget.Toast;

final class FilerRefreshTask implements Runnable {

	final FilerActivity activity;
	
	FilerRefreshTask(FilerActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		MyApp.postMessageRes(R.string.finish_on_pro, Toast.LENGTH_LONG);
		MyApp.registerActivity(activity);
		MyApp.finishActivities();
	}

}
