/*
 * Posts message 1034 to uiHandler with no delay, the same code PlayerPermissionCheckRunnable
 * posts.
 */
package com.beldazo.android.player_jb;

final class PlayerDelayedMessageRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerDelayedMessageRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.uiHandler.sendEmptyMessageDelayed(1034, 0);
    }
}
