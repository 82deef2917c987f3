/*
 * Declares the notifications a binder client receives from the player: completion, position,
 * playing state, buffer and seek progress; each call may throw RemoteException if the receiving
 * process has died.
 */
package com.beldazo.android.player_jb.service;

public interface IAudioPlaybackServiceCallback extends android.os.IInterface
{
    void onPlaybackCompleted() throws android.os.RemoteException;

    void onPositionUpdate( int position ) throws android.os.RemoteException;

    void onPlayingChanged( boolean is_playing ) throws android.os.RemoteException;

    void onBufferChanged( int progress ) throws android.os.RemoteException;

    void onSeekRequested( int progress ) throws android.os.RemoteException;
}
