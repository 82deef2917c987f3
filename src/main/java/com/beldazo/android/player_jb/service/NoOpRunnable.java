/*
 * Runnable whose run body is empty, so running it changes no player state.
 */
package com.beldazo.android.player_jb.service;

final class NoOpRunnable implements Runnable {

    final AudioPlayer player;

    NoOpRunnable(AudioPlayer player) {
        this.player = player;
    }
    
    @Override
    public final void run() {

    }
}
