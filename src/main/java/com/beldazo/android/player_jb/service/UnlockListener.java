package com.beldazo.android.player_jb.service;

import android.content.SharedPreferences;
import android.util.Log;

import com.beldazo.android.audioplayer.unlock.LicenseCheckServiceCallbackStub;
import com.beldazo.android.player_jb.util.BlowfishCipher;

/**
 * License callbacks: denial and expiry both disable media playback, while onLicenseMediaPlay
 * enables it again.
 */
final class UnlockListener extends LicenseCheckServiceCallbackStub {

    final AudioPlayer player;

    UnlockListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onTrialStarted() {
        this.player.startTrial();
        // The trial start time in milliseconds is stored encrypted under "start_lvt". commit
        // writes synchronously before the log line runs.
        String encoded = BlowfishCipher.encrypt(String.valueOf(System.currentTimeMillis()));
        SharedPreferences.Editor editor = this.player.prefs.edit();
        editor.putString("start_lvt", encoded);
        editor.commit();
        Log.i("AudioPlayer", "LA");
    }

    @Override
    public final void onLicenseDenied() {
        this.player.disableMediaPlayback();
        Log.i("AudioPlayer", "LDA");
    }

    @Override
    public final void onLicenseExpired() {
        this.player.disableMediaPlayback();
        Log.i("AudioPlayer", "LAE");
    }

    @Override
    public final void onLicenseMediaPlay() {
        this.player.enableMediaPlayback();
        Log.i("AudioPlayer", "LMP");
    }
}
