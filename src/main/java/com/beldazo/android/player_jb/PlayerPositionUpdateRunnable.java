/*
 * Run on its own thread from PlayerServiceCallback.onLoopStarted, saving thumbnailCache state
 * stamped with the current wall-clock milliseconds.
 */
package com.beldazo.android.player_jb;

final class PlayerPositionUpdateRunnable implements Runnable {
    final PlayerServiceCallback outer;

    PlayerPositionUpdateRunnable(PlayerServiceCallback outer) {
        this.outer = outer;
    }

    public final void run() {
        outer.activity.thumbnailCache.saveState(System.currentTimeMillis());
    }
}
