/*
 * Keeps the title text showing the formatted seek position while the bar moves, and turns a
 * finished drag into a seek on the audio service. A drag starts with reseekCurrent and sets
 * loopEnabled. Releasing seeks with fading turned off for the jump, calls enforceABRange with the
 * new position, and clears loopEnabled.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.widget.SeekBar;

final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerActivity activity;

    PlayerSeekBarListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String formattedTime = PlayerActivity.formatPositionText(activity, progress);
        // The title updates on every change, including changes made by code; the centered toast
        // appears only for the user's own drags.
        activity.titleText.setText(formattedTime);
        if (fromUser) {
            PlayerActivity.showCenterToast(activity, formattedTime);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        PlayerActivity.reseekCurrent(activity);
        activity.loopEnabled = true;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        try {
            activity.audioPlayer.setFadeEnabled(false);
            activity.audioPlayer.seekTo(progress);
            activity.audioPlayer.setFadeEnabled(true);
            activity.enforceABRange(progress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Cleared outside the try, so it resets even when a remote call fails; any calls after the
        // failing one are skipped.
        activity.loopEnabled = false;
    }
}
