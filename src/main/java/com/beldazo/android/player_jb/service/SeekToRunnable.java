/*
 * Runnable that moves the playback service to a fixed position. It reads getPosition, passes that
 * value with true to the binder's setEffectFlag, seeks, then sends PLAYSTATE_CHANGED with the
 * binder's isOpen.
 */
package com.beldazo.android.player_jb.service;

import android.os.RemoteException;

import com.beldazo.broadcast.PlayerEvent;

final class SeekToRunnable implements Runnable {

    final PlayerBinder owner;
    final int position;
    
    SeekToRunnable(PlayerBinder owner, int position) {
        this.owner = owner;
        this.position=position;
    }

    @Override
    public final void run() {
        final AudioPlayer player = this.owner.player;
        try {
            // Read before the seek, so setEffectFlag receives the position from before the jump.
            int errorCode = player.audioPlaybackService.getPosition();
            owner.setEffectFlag(errorCode, true);
            player.audioPlaybackService.seekTo(position);
            AudioPlayer.sendPlayerEvent(player, PlayerEvent.PLAYSTATE_CHANGED, owner.isOpen());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
