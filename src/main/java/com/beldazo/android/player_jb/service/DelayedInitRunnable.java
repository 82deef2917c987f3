/*
 * Runnable that runs two player calls in order: saveSettings, then scheduleMessage150 with 20002,
 * 0 and 500, so the message is scheduled only after the save returns.
 */
package com.beldazo.android.player_jb.service;

final class DelayedInitRunnable implements Runnable {

    final AudioPlayer player;

    DelayedInitRunnable(AudioPlayer player) {
        this.player = player;
    }
    
    /**
     * Saves the settings first, then posts message 20002.
     */
    @Override
    public final void run() {
        this.player.saveSettings();
        AudioPlayer.scheduleMessage150(this.player, 20002, 0, 500);
    }
}
