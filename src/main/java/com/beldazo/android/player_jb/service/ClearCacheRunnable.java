/*
 * Runnable whose run calls reset on the ProUnlock instance from getInstance, on whichever thread
 * runs it.
 */
package com.beldazo.android.player_jb.service;

import com.beldazo.android.player_jb.util.ProUnlock;

final class ClearCacheRunnable implements Runnable {

    final AudioPlayer player;

    ClearCacheRunnable(AudioPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void run() {
        ProUnlock.getInstance().reset();
    }
}
