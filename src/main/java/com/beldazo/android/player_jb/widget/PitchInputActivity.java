/*
 * Shows the audio player's pitch in a number-input screen and sends an entered value back to the
 * player through the bound player service. onCreate binds the service with a connection object,
 * sets a pending value of zero and queues message 1 to the handler. refreshPitch reads a value
 * from the player into the input, and onValueReady writes an entered value back once the base
 * class delivers it. The player field is never assigned in this class, and every method except
 * refreshPitch checks it for null.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Bundle;
import android.os.RemoteException;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.ReceiverCallback;
import com.beldazo.android.player_jb.base.NumberInputActivityBase;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.Analytics;

public class PitchInputActivity extends NumberInputActivityBase {

	// AIDL binding
	IAudioPlayer player = null;
	private PitchInputServiceConnection playerConnection = null;

	// Tracker
	private Analytics tracker = null;

	// Callback
	IAudioPlayerCallback playerCallback = new ReceiverCallback(this);

	// Handler
	private PitchInputHandler handler = new PitchInputHandler(this);

	// Shows the player's current pitch
	void refreshPitch() {
		// Expects player to be set already; a RemoteException is logged and leaves the shown value
		// as it was.
		try {
			this.setValue(player.getMaxTempo());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		super.onCreate(savedInstanceState);

		// Bind service
		if (player == null) {
			playerConnection = new PitchInputServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}

		// Initialize
		this.setPendingValue(0.0f);
		handler.sendEmptyMessage(1);

		// Tracker
		tracker = new Analytics();
	}

	@Override
	protected void onDestroy() {
		try {
			// The callback is only unregistered if a player was obtained, but unbinding runs even
			// when that remote call fails.
			if (player != null) {
				player.unregisterCallback(playerCallback);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, playerConnection);

		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		Analytics.trackScreen(this);
	}

	@Override
	protected void onStop() {
		Analytics.noOp();

		super.onStop();
	}

	/**
	 * False when no player is bound or the remote call throws; otherwise whatever isReady returns.
	 */
	final boolean isPlaying() {
		boolean isPlaying = false;

		try {
			isPlaying = (player != null) && player.isReady();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return isPlaying;
	}

	/**
	 * Clearing the input sends nothing to the player.
	 */
	@Override
	final protected void onValueCleared() {

	}

	@Override
	final protected void onValueReady(float pitch) {
		try {
			// Skips the remote call when the entered value equals what the player reports, so
			// entering the current number again sends nothing.
			if ((player != null) && (pitch != player.getMaxTempo())) {
				player.setPitchSemiTones(pitch);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
