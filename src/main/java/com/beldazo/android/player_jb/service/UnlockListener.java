/*
 * Callback from the license check service. A license schedules message 113, and a denial or a
 * retry schedules 114. On success it also stores the current time, encrypted with BlowfishCipher,
 * under start_lvt in prefs. onError hands the player to checkStartTime instead of scheduling a
 * message.
 */
package com.beldazo.android.player_jb.service;

import android.content.SharedPreferences;
import android.util.Log;

import com.beldazo.android.audioplayer.unlock.LicenseCheckServiceCallbackStub;
import com.beldazo.android.player_jb.util.BlowfishCipher;

/**
 * License callbacks: onNotLicensed and onRetry both report the licence as missing, while onError
 * falls back to the stored start time.
 */
final class UnlockListener extends LicenseCheckServiceCallbackStub {

    final AudioPlayer player;

    UnlockListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onLicensed() {
        this.player.scheduleMessage113();
        // Stores the encrypted currentTimeMillis string, so readers must decrypt before they parse
        // a number.
        String encoded = BlowfishCipher.encrypt(String.valueOf(System.currentTimeMillis()));
        SharedPreferences.Editor editor = this.player.prefs.edit();
        editor.putString("start_lvt", encoded);
        // commit writes at once on the calling thread and returns only when the save is done.
        editor.commit();
        Log.i("AudioPlayer", "LA");
    }

    @Override
    public final void onNotLicensed() {
        this.player.scheduleMessage114();
        Log.i("AudioPlayer", "LDA");
    }

    @Override
    public final void onRetry() {
        this.player.scheduleMessage114();
        Log.i("AudioPlayer", "LAE");
    }

    @Override
    public final void onError() {
        AudioPlayer.checkStartTime(this.player);
        Log.i("AudioPlayer", "LMP");
    }
}
