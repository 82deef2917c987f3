/*
 * Pauses playback when a call rings or is answered, and resumes it when the call ends. It shares
 * the player's pausedByPhone and pausedByFocusLoss flags with the focus listener. Ringing and
 * off-hook set pausedByPhone, which makes a focus gain do nothing. Idle clears that flag and
 * resumes only when a recorded pause exists and resumeAfterCall is on. Pausing polls isOpen a few
 * times before giving up, and nothing happens until audioPlaybackService is bound.
 */
package com.beldazo.android.player_jb.service;

import android.os.RemoteException;
import android.telephony.PhoneStateListener;

final class PhoneCallListener extends PhoneStateListener {

    final AudioPlayer player;

    PhoneCallListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        if (this.player.audioPlaybackService != null) {
            try {
                int attempts;
                // 0: idle, 1: ringing, 2: off hook
                switch (state) {
                    case 0:
                        // Resumes only when pausedByFocusLoss was set by an earlier pause and
                        // resumeAfterCall is on. The flag is cleared either way.
                        if (this.player.pausedByFocusLoss) {
                            this.player.pausedByFocusLoss = false;
                            if (this.player.resumeAfterCall) {
                                this.player.serviceBinder.resumeStream();
                            }
                        }
                        // Cleared last, so that focus-gain handling works again once the call is
                        // over.
                        this.player.pausedByPhone = false;
                        return;
                    case 1:
                        // Set before polling, so a focus gain that arrives during the wait cannot
                        // resume playback.
                        this.player.pausedByPhone = true;
                        // Waits for isOpen up to 3 times, 100 ms apart. pausedByFocusLoss is set
                        // only when pausePlayer actually ran, so idle never resumes a player it did
                        // not pause.
                        attempts = 0;
                        while (attempts < 3) {
                            if (this.player.serviceBinder.isOpen()) {
                                this.player.serviceBinder.pausePlayer();
                                this.player.pausedByFocusLoss = true;
                                return;
                            }
                            // sleepQuietly blocks the calling thread, so a player that never opens
                            // holds this callback for about 300 ms.
                            AudioPlayer.sleepQuietly(100);
                            attempts++;
                        }
                        return;
                    case 2:
                        this.player.pausedByPhone = true;
                        // Skips polling when pausedByFocusLoss is already set, for example by the
                        // ring before the answer or by a transient focus loss. The flag stays set
                        // for idle to act on.
                        if (!this.player.pausedByFocusLoss) {
                            attempts = 0;
                            while (attempts < 3) {
                                if (this.player.serviceBinder.isOpen()) {
                                    this.player.serviceBinder.pausePlayer();
                                    this.player.pausedByFocusLoss = true;
                                    return;
                                }
                                AudioPlayer.sleepQuietly(100);
                                attempts++;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
