/*
 * Reacts to a few audio service events for PitchActivity directly, without going through a
 * handler. A full buffer redisplays the pitch from getMaxTempo. Loop start and loop end clear and
 * set AdBannerManager's ads-disabled flag. Range event 20002 calls handleError, and every other
 * event is ignored.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

final class PitchServiceCallback extends AudioPlayerCallbackStub {
    final PitchActivity activity;

    PitchServiceCallback(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onPositionUpdate(int position) {
    }

    public final void onPlayingChanged(boolean playing) {
    }

    public final void onPlaybackCompleted() {
    }

    public final void onTrackPrepared() {
    }

    public final void onTrackStopped() {
    }

    public final void onPlaybackPaused() {
    }

    public final void onBufferChanged(int count) {
    }

    public final void onTagChanged(String s) {
    }

    public final void onBufferEmpty() {
    }

    public final void onBufferFull() {
        try {
            // Passes true as showPitch's second argument, where PitchSeekBarListener passes false;
            // a RemoteException leaves the display unchanged.
            activity.showPitch(activity.player.getMaxTempo(), true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void onSeekStarted() {
    }

    public final void onSeekFinished() {
    }

    public final void onLoopStarted() {
        // Loop start clears the flag and loop end sets it; PitchMessageHandler reads it to show or
        // hide the side list.
        AdBannerManager.setAdsDisabled(false);
    }

    public final void onLoopEnded() {
        AdBannerManager.setAdsDisabled(true);
    }

    public final void onVolumeChanged() {
    }

    public final void onErrorOccurred() {
    }

    public final void onRangeChanged(int what, int extra) {
        switch (what) {
            // Only what equal to 20002 is handled; extra is never read.
            case 20002:
                activity.handleError();
                break;
        }
    }
}
