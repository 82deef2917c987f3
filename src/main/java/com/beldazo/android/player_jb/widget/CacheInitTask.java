/*
 * Runnable that prepares the album-art cache according to CacheInitializeActivity.cacheReady, then
 * sends message 2 to the activity's handler.
 */
package com.beldazo.android.player_jb.widget;

import com.beldazo.android.player_jb.util.AlbumArtCache;

final class CacheInitTask implements Runnable {
    final CacheInitializeActivity activity;
    CacheInitTask(CacheInitializeActivity activity) { this.activity = activity; }

    @Override
    public final void run() {
        // Only states 0 and 1 start a build. States 10 and 11 just wait on one, and any other
        // value skips both; for example, 10 goes straight to awaitBuild.
        if (CacheInitializeActivity.cacheReady == 0
                || 1 == CacheInitializeActivity.cacheReady) {
            AlbumArtCache.startBuild(activity.getApplicationContext());
        }

        if (CacheInitializeActivity.cacheReady == 0
                || 1 == CacheInitializeActivity.cacheReady
                || 10 == CacheInitializeActivity.cacheReady
                || 11 == CacheInitializeActivity.cacheReady) {
            AlbumArtCache.awaitBuild();
        }

        // Message 2 is sent only after the calls above have returned.
        activity.handler.sendEmptyMessageDelayed(2, 0L);
    }
}
