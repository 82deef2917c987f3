/*
 * Runs LibraryActivity's deferred work on the handler's thread. Message 1 waits for isPlayerReady,
 * then initializes the library and sets the side list's visibility. Message 10 shows a string
 * through MyApp.postMessage. The activity is held by a weak reference, so it can still be
 * collected while messages are pending.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;

import com.beldazo.android.player_jb.util.AdBannerManager;

import java.lang.ref.WeakReference;

final class LibraryHandler extends Handler {

    private final WeakReference activityRef;

    @Override
    public final void handleMessage(Message message)
    {
        // Once the activity has been collected this is null and every message is ignored, which
        // also ends the case 1 retry loop.
        LibraryActivity libraryactivity = (LibraryActivity)activityRef.get();
        if(libraryactivity != null)
            switch(message.what)
            {
            case 1:
                // Poll until the activity's data is ready
                if(libraryactivity.isPlayerReady())
                {
                    LibraryActivity.initLibrary(libraryactivity);
                    libraryactivity.menuHelper.setSideListVisible(AdBannerManager.isAdsDisabled());
                } else
                {
                    // Retries every 100 ms, with no limit, until isPlayerReady returns true.
                    sendEmptyMessageDelayed(1, 100L);
                }
                break;

            case 10:
                // LibraryServiceCallback.onTagChanged sends these with a String in obj.
                String s = (String)message.obj;
                MyApp.postMessage(s, 0);
                break;

            default:
                return;
            }
    }

    public LibraryHandler(LibraryActivity libraryactivity)
    {
        activityRef = new WeakReference(libraryactivity);
    }
}
