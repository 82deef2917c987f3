package com.beldazo.android.player_jb.service;

final class DelayedInitRunnable implements Runnable {

    final AudioPlayer player;

    DelayedInitRunnable(AudioPlayer player) {
        this.player = player;
    }
    
    /**
     * Sets up the phone call listener first, then posts message 20002.
     */
    @Override
    public final void run() {
        this.player.initPhoneCallListener();
        this.player.sendMessageDelayed(20002, 0, 500);
    }
}
