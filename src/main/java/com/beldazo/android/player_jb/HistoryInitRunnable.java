/*
 * Posts the star message resource to the app, then registers the history activity before asking
 * MyApp to finish activities.
 */
package com.beldazo.android.player_jb;

final class HistoryInitRunnable implements Runnable
{
	final HistoryActivity       activity;

	HistoryInitRunnable (HistoryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final void run ()
	{
		MyApp.postMessageRes (R.string.star_message, 1);
		MyApp.registerActivity (this.activity);
		MyApp.finishActivities ();
	}
}
