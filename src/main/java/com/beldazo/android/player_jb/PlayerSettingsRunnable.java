/*
 * Pushes one of two fixed value sets to the audio service, chosen by the enable flag given at
 * construction. Each set holds a fade level, speed, balance and replay gain, all read from static
 * fields of PlayerActivity. After the four remote calls it sets AdBannerManager's ads-disabled
 * flag to enable and shows or hides the drawer's side list to match.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;

import com.beldazo.android.player_jb.util.AdBannerManager;

final class PlayerSettingsRunnable implements Runnable {
    final PlayerActivity activity;
    final boolean enable;

    PlayerSettingsRunnable(PlayerActivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    public final void run() {
        try {
            // True takes smallPitchSemitones, smallTempoStep, midPitchSemitones and
            // negMidPitchSemitones; false takes coarseStepFloat, fineStepFloat, maxPitchSemitones
            // and minPitchSemitones, in the same setter order.
            if (enable) {
                activity.audioPlayer.setFadeLevel(PlayerActivity.smallPitchSemitones);
                activity.audioPlayer.setSpeed(PlayerActivity.smallTempoStep);
                activity.audioPlayer.setBalance(PlayerActivity.midPitchSemitones);
                activity.audioPlayer.setReplayGain(PlayerActivity.negMidPitchSemitones);
            } else {
                activity.audioPlayer.setFadeLevel(PlayerActivity.coarseStepFloat);
                activity.audioPlayer.setSpeed(PlayerActivity.fineStepFloat);
                activity.audioPlayer.setBalance(PlayerActivity.maxPitchSemitones);
                activity.audioPlayer.setReplayGain(PlayerActivity.minPitchSemitones);
            }
            // If any remote call throws, the flag and the side list keep their old state, because
            // these lines come after those calls in the same try.
            AdBannerManager.setAdsDisabled(enable);
            activity.navDrawer.setSideListVisible(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
