package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

/**
 * Receives playback service callbacks and forwards them to the player's handler and status
 * notifier.
 */
final class PlaybackCallback extends AudioPlaybackServiceCallbackStub {

    final AudioPlayer player;

    PlaybackCallback(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPositionUpdate(int sampleOffset) throws RemoteException {
        // clearHistory runs only while playState is 10.
        if (10 == this.player.playState) this.player.binder.clearHistory();
        int last = this.player.playlist.size() - 1;
        // Message 3 is sent while later playlist entries remain; at or past the last index,
        // message 4 is sent. An empty playlist makes last -1, so it sends 4.
        if (this.player.queueIndex < last) {
            this.player.handler.sendEmptyMessageDelayed(3, 100);
        } else {
            this.player.handler.sendEmptyMessageDelayed(4, 100);
        }
        this.player.statusNotifier.update(3);
    }

    @Override
    public final void onBufferChanged(int maxSample) {
        this.player.setPlaybackMaxSample(maxSample);
        // setPlaybackMaxSample always runs first. The pending seek is issued only in playState 11,
        // once maxSample reaches seekThreshold.
        if (11 == this.player.playState && maxSample >= this.player.seekThreshold) {
            try {
                this.player.PlayerServiceConnection2.seekTo(this.player.pendingSeek);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPlayingChanged(boolean playing) {
        int msgId = playing ? 0xb : 0xc;
        this.player.handler.sendEmptyMessageDelayed(msgId, 0);
        if (playing) {
            this.player.handler.sendEmptyMessageDelayed(0x15, 0);
            this.player.statusNotifier.update(0);
            this.player.setNotificationTicker(this.player.playbackTitle);
            return;
        }
        // Only the stopped case reaches here. The playing branch returns before message 22 is
        // queued 2000 ms out.
        this.player.handler.sendEmptyMessageDelayed(22, 2000);
        this.player.statusNotifier.update(2);
    }

    @Override
    public final void onSeekRequested(int offsetMs) {
        this.player.setPlaybackSeek(offsetMs);
    }

    @Override
    public final void onPlaybackCompleted() {
        String msg = this.player.getString(2131231007);
        this.player.toggleEffects(msg);
    }
}
