/*
 * Posts the no_connection message through MyApp with argument 1, then registers this activity
 * before asking MyApp to finish activities.
 */
package com.beldazo.android.player_jb;

final class DelayedToastRunnable implements Runnable {
    final PitchActivity activity;

    DelayedToastRunnable(PitchActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        MyApp.postMessageRes(R.string.no_connection, 1);
        MyApp.registerActivity(activity);
        MyApp.finishActivities();
    }
}
