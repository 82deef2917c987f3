/*
 * Posts the message_notice string with duration 1, registers the library activity with MyApp, and
 * then calls MyApp.finishActivities, in that order.
 */
package com.beldazo.android.player_jb;

final class StartupToastRunnable implements Runnable {

    final LibraryActivity activity;

    @Override
    public void run()
    {
        MyApp.postMessageRes(R.string.message_notice, 1);
        MyApp.registerActivity(activity);
        MyApp.finishActivities();
    }

    StartupToastRunnable(LibraryActivity libraryactivity)
    {
        super();
        activity = libraryactivity;
    }
}
