/*
 * Declares the callbacks a playback engine reports: position in milliseconds, playing state, track
 * end, seek requests and state changes.
 */
package com.beldazo.android.player_jb.service;

public interface IPlaybackEngineListener {
	public void onPositionChanged(int millis);

	public void onPlayingChanged(boolean playing);

	public void onTrackEnded();

	public void onSeekRequested(int millis);

	public void onStateChanged(int state);
}
