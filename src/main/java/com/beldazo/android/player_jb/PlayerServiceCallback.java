/*
 * Relays most audio service events to PlayerActivity's uiHandler as zero-delay messages, so the
 * work runs on that handler's Looper thread. Each event maps to one code: position 1002, playing
 * 1021 or 1022, completion 1005, prepared 1006, stopped 1007, paused 1008, buffer 1009, tag 1010.
 * Buffer empty and full are 1011 and 1012, seek start and end 1013 and 1014, loop start and end
 * 1028 and 1029.
 */
package com.beldazo.android.player_jb;

import android.os.Message;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;

final class PlayerServiceCallback extends AudioPlayerCallbackStub {
    final PlayerActivity activity;

    PlayerServiceCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onPositionUpdate(int position) {
        // Message.obtain takes a pooled Message carrying the position in arg1; arg2 is 0.
        activity.uiHandler.sendMessageDelayed(
                Message.obtain(activity.uiHandler, 1002, position, 0), 0);
    }

    public final void onPlayingChanged(boolean playing) {
        // The boolean becomes one of two codes, 1021 for playing and 1022 otherwise, so the
        // handler needs no payload.
        if (playing) {
            activity.uiHandler.sendEmptyMessageDelayed(1021, 0);
        } else {
            activity.uiHandler.sendEmptyMessageDelayed(1022, 0);
        }
    }

    public final void onPlaybackCompleted() {
        activity.uiHandler.sendEmptyMessageDelayed(1005, 0);
    }

    public final void onTrackPrepared() {
        activity.uiHandler.sendEmptyMessageDelayed(1006, 0);
    }

    public final void onTrackStopped() {
        activity.uiHandler.sendEmptyMessageDelayed(1007, 0);
    }

    public final void onPlaybackPaused() {
        activity.uiHandler.sendEmptyMessageDelayed(1008, 0);
    }

    /**
     * The seek position travels in arg1.
     */
    public final void onBufferChanged(int count) {
        activity.uiHandler.sendMessageDelayed(
                Message.obtain(activity.uiHandler, 1009, count, 0), 0);
    }

    public final void onTagChanged(String title) {
        // The title travels in obj, since a String cannot fit in arg1.
        activity.uiHandler.sendMessageDelayed(
                Message.obtain(activity.uiHandler, 1010, title), 0);
    }

    public final void onBufferEmpty() {
        activity.uiHandler.sendEmptyMessageDelayed(1011, 0);
    }

    public final void onBufferFull() {
        activity.uiHandler.sendEmptyMessageDelayed(1012, 0);
    }

    public final void onSeekStarted() {
        activity.uiHandler.sendEmptyMessageDelayed(1013, 0);
    }

    public final void onSeekFinished() {
        activity.uiHandler.sendEmptyMessageDelayed(1014, 0);
    }

    public final void onLoopStarted() {
        activity.uiHandler.sendEmptyMessageDelayed(1028, 0);
        // A new thread is started for each loop-start event, so the thumbnail save runs off the
        // callback's thread.
        new Thread(new PlayerPositionUpdateRunnable(this)).start();
    }

    public final void onLoopEnded() {
        activity.uiHandler.sendEmptyMessageDelayed(1029, 0);
    }

    /**
     * Codes 15 and 16 post nothing.
     */
    public final void onVolumeChanged() {
    }

    /**
     * Errors post nothing, like volume changes.
     */
    public final void onErrorOccurred() {
    }

    /**
     * Only event 20002 is acted on; it starts the runnable that posts the exit message 1034.
     */
    public final void onRangeChanged(int what, int extra) {
        switch (what) {
            case 20002:
                PlayerActivity.startDeferredTask(activity);
                break;
        }
    }
}
