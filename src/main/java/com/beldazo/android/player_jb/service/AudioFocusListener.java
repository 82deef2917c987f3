/*
 * Turns audio focus changes into actions on the owning AudioPlayer. A can-duck loss cuts both
 * channel volumes to a fifth. A transient loss pauses and records pausedByFocusLoss, and a
 * permanent loss pauses and clears that flag. A gain restores the stored volumes, and resumes
 * first when the flag shows a focus loss caused the pause. All state lives on the player: the
 * listener reads leftVolume, rightVolume and pausedByPhone, and writes only pausedByFocusLoss. A
 * RemoteException is printed and the event is dropped.
 */
package com.beldazo.android.player_jb.service;

import android.media.AudioManager;
import android.os.RemoteException;
import android.util.Log;

/**
 * Reacts to audio focus changes only while the playback service is connected and ignoreAudioFocus
 * is false.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final AudioPlayer player;

    AudioFocusListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Until the service connection stores the interface, every focus change is ignored,
        // including a gain.
        if (this.player.audioPlaybackService != null) {
            try {
                if (!this.player.ignoreAudioFocus) {
                    // The cases are the platform's AUDIOFOCUS constants, as the log tags show: -3
                    // can-duck loss, -2 transient loss, -1 loss, 1 gain. Any other value falls to
                    // default and does nothing.
                    switch (focusChange) {
                        case -3:
                            Log.i("AudioPlayer.AudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                            if (this.player.serviceBinder.isOpen()) {
                                // Ducks to a fifth: a stored volume of 1.0 becomes 0.2 on each
                                // channel. leftVolume and rightVolume themselves are left
                                // unchanged, so a gain can restore them.
                                float duckedLeft = this.player.leftVolume / 5.0f;
                                float duckedRight = this.player.rightVolume / 5.0f;
                                this.player.audioPlaybackService.setVolume(duckedLeft, duckedRight);
                                return;
                            }
                            return;
                        case -2:
                            Log.i("AudioPlayer.AudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT");
                            if (this.player.serviceBinder.isOpen()) {
                                this.player.serviceBinder.pausePlayer();
                                // pausedByFocusLoss is set only when something was actually paused,
                                // so a later gain resumes only that case.
                                this.player.pausedByFocusLoss = true;
                                return;
                            }
                            return;
                        case -1:
                            Log.i("AudioPlayer.AudioFocus", "AUDIOFOCUS_LOSS");
                            // Cleared so that a later gain restores the volume without resuming
                            // playback.
                            this.player.pausedByFocusLoss = false;
                            if (this.player.serviceBinder.isOpen()) {
                                this.player.serviceBinder.pausePlayer();
                                return;
                            }
                            return;
                        case 1:
                            Log.i("AudioPlayer.AudioFocus", "AUDIOFOCUS_GAIN");
                            // While pausedByPhone is set, a gain does nothing at all, not even
                            // restore the volume. Resuming is then left to the phone listener's
                            // idle case.
                            if (!this.player.pausedByPhone) {
                                if (this.player.pausedByFocusLoss) {
                                    this.player.pausedByFocusLoss = false;
                                    // Resumes only when isOpen reports false, so a player that is
                                    // already open is not restarted.
                                    if (!this.player.serviceBinder.isOpen()) {
                                        this.player.serviceBinder.resumeStream();
                                    }
                                }
                                // Runs on every gain outside a call, undoing any earlier ducking
                                // even when nothing was paused.
                                this.player.audioPlaybackService.setVolume(this.player.leftVolume, this.player.rightVolume);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
