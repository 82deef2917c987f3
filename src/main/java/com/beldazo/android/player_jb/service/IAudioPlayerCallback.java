/*
 * Lists the events the player pushes to each bound client: position and play-state changes, the
 * track lifecycle (prepared, stopped, paused, completed), buffer level and its empty and full
 * edges, and tag text. It also covers seek and loop boundaries, volume, errors and range changes.
 * Transaction codes follow declaration order, so reordering these methods shifts the codes on both
 * sides.
 */
package com.beldazo.android.player_jb.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls from AudioPlayer back into its bound clients; transaction codes 1..17 in this order
 * (AudioPlayerCallbackStub). Any method throws RemoteException once the client process has died.
 */
public interface IAudioPlayerCallback extends IInterface {
	public void onPositionUpdate(int position) throws RemoteException;

	public void onPlayingChanged(boolean playing) throws RemoteException;

	public void onPlaybackCompleted() throws RemoteException;

	public void onTrackPrepared() throws RemoteException;

	public void onTrackStopped() throws RemoteException;

	public void onPlaybackPaused() throws RemoteException;

	public void onBufferChanged(int value) throws RemoteException;

	public void onTagChanged(String text) throws RemoteException;

	public void onBufferEmpty() throws RemoteException;

	public void onBufferFull() throws RemoteException;

	public void onSeekStarted() throws RemoteException;

	public void onSeekFinished() throws RemoteException;

	public void onLoopStarted() throws RemoteException;

	public void onLoopEnded() throws RemoteException;

	public void onVolumeChanged() throws RemoteException;

	public void onErrorOccurred() throws RemoteException;

	/**
	 * what and extra are two plain ints with no type of their own here.
	 */
	public void onRangeChanged(int what, int extra) throws RemoteException;
}
