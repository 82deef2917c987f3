/*
 * Posts a notice message, registers the equalizer activity with MyApp and then calls
 * MyApp.finishActivities, in that order.
 */
package com.beldazo.android.player_jb;

final class EqualizerSetupRunnable implements Runnable
{
	final EqualizerActivity activity;
	
	EqualizerSetupRunnable(EqualizerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		MyApp.postMessageRes(R.string.message_notice, 1);
		MyApp.registerActivity(this.activity);
		MyApp.finishActivities();
	}
}
