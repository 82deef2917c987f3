package com.beldazo.android.player_jb;

import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

/**
 * The pitch screen reacts only to song changes, start and end, and one error code; all other
 * events are ignored.
 */
final class PitchServiceCallback extends AudioPlayerCallbackStub {
    final PitchActivity activity;

    PitchServiceCallback(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onPositionChanged(int position) {
    }

    public final void onPlayStateChanged(boolean playing) {
    }

    public final void onPrepared() {
    }

    public final void onStopped() {
    }

    public final void onCompleted() {
    }

    public final void onBuffering() {
    }

    public final void onLoopCountChanged(int count) {
    }

    public final void onTrackChanged(String s) {
    }

    public final void onSeekComplete() {
    }

    /**
     * Redraws the pitch from the service's value; a failed remote call is only logged.
     */
    public final void onSongChanged() {
        try {
            activity.showPitch(activity.player.getMaxTempo(), true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void onFadeStarted() {
    }

    public final void onFadeEnded() {
    }

    /**
     * Start clears the shared ads-disabled flag and end sets it.
     */
    public final void onStarted() {
        AdBannerManager.setAdsDisabled(false);
    }

    public final void onEnded() {
        AdBannerManager.setAdsDisabled(true);
    }

    public final void onSkipped() {
    }

    public final void onReset() {
    }

    /**
     * Only error code 20002 is handled; every other code is ignored.
     */
    public final void onError(int what, int extra) {
        switch (what) {
            case 20002:
                activity.handleError();
                break;
        }
    }
}
