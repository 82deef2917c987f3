/*
 * Receives events from the bound playback service and passes most of them to the player's handler
 * as messages, so the work runs on the handler's thread. It also reports state to scrobbleNotifier
 * and, in playMode 11, seeks back to loopStart to keep playback between loopStart and loopEnd.
 * Position updates post 3 or 4. Play-state changes post 11 or 12, plus 21 or a delayed 22.
 */
package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

import com.beldazo.android.player_jb.R;

final class PlaybackCallback extends AudioPlaybackServiceCallbackStub {

    final AudioPlayer player;

    PlaybackCallback(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPositionUpdate(int sampleOffset) throws RemoteException {
        // clearHistory runs only while playMode is 10.
        if (10 == this.player.playMode) this.player.serviceBinder.clearHistory();
        // Posts 3 while a later track exists and 4 at the last index. With 5 tracks, currentIndex
        // 3 posts 3 and currentIndex 4 posts 4. An empty list gives last -1, so 4.
        int last = this.player.trackList.size() - 1;
        if (this.player.currentIndex < last) {
            this.player.handler.sendEmptyMessageDelayed(3, 100);
        } else {
            this.player.handler.sendEmptyMessageDelayed(4, 100);
        }
        this.player.scrobbleNotifier.updateState(3);
    }

    @Override
    public final void onBufferChanged(int maxSample) {
        AudioPlayer.scheduleThrottledMessage101(this.player, maxSample);
        // scheduleThrottledMessage101 always runs first. The seek back to loopStart is issued only
        // in playMode 11, once maxSample reaches loopEnd.
        if (11 == this.player.playMode && maxSample >= this.player.loopEnd) {
            try {
                this.player.audioPlaybackService.seekTo(this.player.loopStart);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPlayingChanged(boolean playing) {
        // Playing posts 11 and 21 at once. Stopped posts 12 at once and 22 after 2000 ms.
        int msgId = playing ? 0xb : 0xc;
        this.player.handler.sendEmptyMessageDelayed(msgId, 0);
        if (playing) {
            this.player.handler.sendEmptyMessageDelayed(0x15, 0);
            this.player.scrobbleNotifier.updateState(0);
            // Headset-button response is set from trimEnabled only on the change to playing; a
            // pause leaves it as it was.
            AudioPlayer.setRespondToHeadsetButtons(this.player, this.player.trimEnabled);
            return;
        }
        this.player.handler.sendEmptyMessageDelayed(22, 2000);
        this.player.scrobbleNotifier.updateState(2);
    }

    @Override
    public final void onSeekRequested(int offsetMs) {
        AudioPlayer.scheduleMessage107(this.player, offsetMs);
    }

    @Override
    public final void onPlaybackCompleted() {
        // The completion callback hands the playback-error string resource to scheduleMessage108.
        String msg = this.player.getString(R.string.msg_playback_error);
        AudioPlayer.scheduleMessage108(this.player, msg);
    }
}
