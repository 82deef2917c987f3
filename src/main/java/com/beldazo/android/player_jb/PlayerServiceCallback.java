package com.beldazo.android.player_jb;

import android.os.Message;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;

/**
 * Each event is posted to uiHandler instead of touching the activity, so it is handled on that
 * handler's thread.
 */
final class PlayerServiceCallback extends AudioPlayerCallbackStub {
    final PlayerActivity activity;

    PlayerServiceCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void onPositionChanged(int position) {
        // The position travels in arg1; a delay of 0 queues the message behind pending ones.
        activity.uiHandler.sendMessageDelayed(
                Message.obtain(activity.uiHandler, 1002, position, 0), 0);
    }

    public final void onPlayStateChanged(boolean playing) {
        if (playing) {
            activity.uiHandler.sendEmptyMessageDelayed(1021, 0);
        } else {
            activity.uiHandler.sendEmptyMessageDelayed(1022, 0);
        }
    }

    public final void onPrepared() {
        activity.uiHandler.sendEmptyMessageDelayed(1005, 0);
    }

    public final void onStopped() {
        activity.uiHandler.sendEmptyMessageDelayed(1006, 0);
    }

    public final void onCompleted() {
        activity.uiHandler.sendEmptyMessageDelayed(1007, 0);
    }

    public final void onBuffering() {
        activity.uiHandler.sendEmptyMessageDelayed(1008, 0);
    }

    /**
     * The loop count travels in arg1.
     */
    public final void onLoopCountChanged(int count) {
        activity.uiHandler.sendMessageDelayed(
                Message.obtain(activity.uiHandler, 1009, count, 0), 0);
    }

    public final void onTrackChanged(String title) {
        // The title travels as the message object.
        activity.uiHandler.sendMessageDelayed(
                Message.obtain(activity.uiHandler, 1010, title), 0);
    }

    public final void onSeekComplete() {
        activity.uiHandler.sendEmptyMessageDelayed(1011, 0);
    }

    public final void onSongChanged() {
        activity.uiHandler.sendEmptyMessageDelayed(1012, 0);
    }

    public final void onFadeStarted() {
        activity.uiHandler.sendEmptyMessageDelayed(1013, 0);
    }

    public final void onFadeEnded() {
        activity.uiHandler.sendEmptyMessageDelayed(1014, 0);
    }

    public final void onStarted() {
        // Also starts a separate thread that stamps the thumbnail cache with the current time.
        activity.uiHandler.sendEmptyMessageDelayed(1028, 0);
        new Thread(new PlayerPositionUpdateRunnable(this)).start();
    }

    public final void onEnded() {
        activity.uiHandler.sendEmptyMessageDelayed(1029, 0);
    }

    /**
     * Skip and reset post nothing.
     */
    public final void onSkipped() {
    }

    public final void onReset() {
    }

    /**
     * Only error 20002 is acted on, and it is handled directly rather than through uiHandler.
     */
    public final void onError(int what, int extra) {
        switch (what) {
            case 20002:
                activity.handleError();
                break;
        }
    }
}
