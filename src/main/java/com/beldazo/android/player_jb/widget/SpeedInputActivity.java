/*
 * Number-input screen for playback speed: it binds to the audio player service, shows the player's
 * current tempo through showCurrentSpeed and sends each entered value back to the service.
 * audioPlayer stays null until the service connects; isPlaying and onValueReady check for that,
 * while showCurrentSpeed needs a connected service.
 */
package com.beldazo.android.player_jb.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.ReceiverCallback;
import com.beldazo.android.player_jb.base.NumberInputActivityBase;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.Analytics;

public class SpeedInputActivity extends NumberInputActivityBase {

	// service-related
	IAudioPlayer audioPlayer = null;
	private SpeedServiceConnection playerConnection = null;

	// analytics
	private Analytics sessionTracker = null;
	
	/**
	 * Show the speed of the player
	 */
	static void showCurrentSpeed(SpeedInputActivity activity) {
		try {
			// The value shown is what getMinTempo returns; audioPlayer is used without a null
			// check.
			activity.setValue(activity.audioPlayer.getMinTempo());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Bind to service
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// apply preferences
		MyApp.applyLocale((Context)this);
		
		// The locale is applied before super.onCreate so the base class builds its input UI in
		// that language.
		super.onCreate(savedInstanceState);
		
		// bind to service
		if (audioPlayer == null) {
			playerConnection = new SpeedServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}
		// 1.0 is set as the pending value right after binding, before any value from the player is
		// known.
		setPendingValue(1.0f);
		
		// view initialization
		uiHandler.sendEmptyMessage(1);
		
		// analytics
		sessionTracker = new Analytics();
	}
	
	/**
	 * Unbind from service
	 */
	@Override
	protected void onDestroy() {
		try {
			// The callback is unregistered while still bound, before the unbind below.
			if (audioPlayer != null) {
				audioPlayer.unregisterCallback(playerCallback);			
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, playerConnection);
		
		super.onDestroy();
	}
	
	/**
	 * Analytics
	 */
	@Override
	protected void onStart() {
		super.onStart();
		sessionTracker.trackScreen(this);
	}
	
	@Override
	protected void onStop() {
		sessionTracker.noOp();
        super.onStop();
    }
	
	// ----------------------------------------------------------------------
	// Interface
	
	/**
	 * Check whether service is ready
	 * @return boolean	Whether service is ready
	 */
	final boolean isPlaying() {
		// False when not connected or when the remote call fails; true only when isReady reports
		// true.
		boolean playing = false;
		try {
			if (audioPlayer != null) {
				if (audioPlayer.isReady() == true) {
					playing = true;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return playing;
		
	}
	
	@Override
	protected final void onValueReady(float value) {
		try {
			// The tempo is written only when it differs from the current one, so entering 1.0
			// while the player already reports 1.0 makes no set call; with no connection the value
			// is dropped.
			if (audioPlayer != null && value != audioPlayer.getMinTempo()) {
				audioPlayer.setTempo(value);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Nothing to do on finish, because each change is applied in onValueReady.
	 */
	@Override
	protected final void onValueCleared() { }
	
	// ----------------------------------------------------------------------
	// Service callback
	
	/**
	 * Callback routine to handle media events
	 */
	IAudioPlayerCallback playerCallback = new ReceiverCallback(this);
	
	// ----------------------------------------------------------------------
	// UI update handler
	
	private SpeedInputHandler uiHandler = new SpeedInputHandler(this);
	
}
