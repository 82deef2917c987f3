/*
 * Posts the message_notice string, registers the activity with MyApp, then calls
 * MyApp.finishActivities, in that order.
 */
package com.beldazo.android.player_jb;

final class VolumeNoticeRunnable implements Runnable {
	
	final VolumeActivity activity;

	VolumeNoticeRunnable(final VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        MyApp.postMessageRes(R.string.message_notice, 1);
    	MyApp.registerActivity(activity);
    	MyApp.finishActivities();
	}
}
