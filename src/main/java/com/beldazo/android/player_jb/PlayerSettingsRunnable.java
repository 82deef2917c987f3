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

    /**
     * When enable is true, the small step and mid range values are used; otherwise the coarse/fine
     * steps and the full max/min range.
     */
    public final void run() {
        try {
            if (enable) {
                activity.audioPlayer.setCoarseStep(PlayerActivity.smallPitchSemitones);
                activity.audioPlayer.setFineStep(PlayerActivity.smallTempoStep);
                activity.audioPlayer.setMaxLimit(PlayerActivity.midPitchSemitones);
                activity.audioPlayer.setMinLimit(PlayerActivity.negMidPitchSemitones);
            } else {
                activity.audioPlayer.setCoarseStep(PlayerActivity.coarseStepFloat);
                activity.audioPlayer.setFineStep(PlayerActivity.fineStepFloat);
                activity.audioPlayer.setMaxLimit(PlayerActivity.maxPitchSemitones);
                activity.audioPlayer.setMinLimit(PlayerActivity.minPitchSemitones);
            }
            // The ads flag and the drawer follow enable only after all four limits are sent; a
            // remote failure skips both.
            AdBannerManager.setAdsDisabled(enable);
            activity.navDrawer.setEnabled(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
