package com.beldazo.android.player_jb.service;

import android.os.RemoteException;
import android.telephony.PhoneStateListener;

/**
 * Pauses playback when a call rings or goes off hook, and resumes it when the line returns to
 * idle.
 */
final class PhoneCallListener extends PhoneStateListener {

    final AudioPlayer player;

    PhoneCallListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // Does nothing until the playback service is connected. Any RemoteException ends handling
        // for this state change.
        if (this.player.PlayerServiceConnection2 != null) {
            try {
                int attempts;
                // 0: idle, 1: ringing, 2: off hook
                switch (state) {
                    case 0:
                        // Resumes only when resumeOnFocus was set by an earlier pause and
                        // autoResume is on. The flag is cleared either way.
                        if (this.player.resumeOnFocus) {
                            this.player.resumeOnFocus = false;
                            if (this.player.autoResume) {
                                this.player.binder.resumeStream();
                            }
                        }
                        this.player.callActive = false;
                        return;
                    case 1:
                        this.player.callActive = true;
                        // Waits for isOpen up to 3 times, 100 ms apart. resumeOnFocus is set only
                        // when pausePlayer actually ran, so idle never resumes a player it did not
                        // pause.
                        attempts = 0;
                        while (attempts < 3) {
                            if (this.player.binder.isOpen()) {
                                this.player.binder.pausePlayer();
                                this.player.resumeOnFocus = true;
                                return;
                            }
                            this.player.syncSleep(100);
                            attempts++;
                        }
                        return;
                    case 2:
                        this.player.callActive = true;
                        // Skipped when ringing already paused playback, so going off hook neither
                        // pauses twice nor repeats the wait.
                        if (!this.player.resumeOnFocus) {
                            attempts = 0;
                            while (attempts < 3) {
                                if (this.player.binder.isOpen()) {
                                    this.player.binder.pausePlayer();
                                    this.player.resumeOnFocus = true;
                                    return;
                                }
                                this.player.syncSleep(100);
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
