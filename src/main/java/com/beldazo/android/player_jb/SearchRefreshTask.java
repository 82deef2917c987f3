/*
 * Same steps as BookmarkRefreshTask, but for the search screen: post the refresh message, register
 * the activity, then finish activities.
 */
package com.beldazo.android.player_jb;

final class SearchRefreshTask implements Runnable {
	final SearchResultActivity activity;

	SearchRefreshTask(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MyApp.postMessageRes(R.string.refresh, 1);
		MyApp.registerActivity(activity);
		MyApp.finishActivities();
	}
}
