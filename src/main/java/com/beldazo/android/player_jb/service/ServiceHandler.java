/*
 * Delivers playback events to every registered remote callback on the handler's thread. msg.what
 * selects the event and msg.arg1 carries its value. The service is held weakly, so messages
 * arriving after it is gone do nothing.
 */
package com.beldazo.android.player_jb.service;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

final class ServiceHandler extends Handler {
	/**
	 * A weak reference keeps queued messages from holding the service in memory.
	 */
	private final WeakReference serviceRef;

	public ServiceHandler(AudioPlaybackService service) {
		serviceRef = new WeakReference(service);
	}

	@Override
	public final void handleMessage(Message msg) {
		AudioPlaybackService service = (AudioPlaybackService) serviceRef.get();
		if (null != service) {
			int count = 0;
		    int i = 0;

			switch (msg.what) {
			case 1001:
				// Each case pairs beginBroadcast with finishBroadcast, which must always be
				// called, and catches RemoteException per callback so one failing client does not
				// stop delivery to the rest.
				count = service.callbacks.beginBroadcast();
				for (; i < count; i++) {
					try {
						((IAudioPlaybackServiceCallback) service.callbacks
								.getBroadcastItem(i))
								.onBufferChanged(msg.arg1);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				service.callbacks.finishBroadcast();
				break;
			case 1002:
				count = service.callbacks.beginBroadcast();
				for (; i < count; i++) {
					try {
						((IAudioPlaybackServiceCallback) service.callbacks
								.getBroadcastItem(i)).onPositionUpdate(msg.arg1);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				service.callbacks.finishBroadcast();
				break;
			case 1003:
				count = service.callbacks.beginBroadcast();
				for (; i < count; i++) {
					try {
						((IAudioPlaybackServiceCallback) service.callbacks
								.getBroadcastItem(i)).onSeekRequested(msg.arg1);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				service.callbacks.finishBroadcast();
				break;
			case 1004:
				count = service.callbacks.beginBroadcast();
				for (; i < count; i++) {
					try {
						((IAudioPlaybackServiceCallback) service.callbacks
								.getBroadcastItem(i))
								.onPlayingChanged(0 != msg.arg1);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				service.callbacks.finishBroadcast();
				break;
			case 1005:
				count = service.callbacks.beginBroadcast();
				for (; i < count; i++) {
					try {
						((IAudioPlaybackServiceCallback) service.callbacks
								.getBroadcastItem(i)).onPlaybackCompleted();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				service.callbacks.finishBroadcast();
				break;
		    // Unknown message codes are ignored.
		    default:
			    break;
			}
		}
	}
}
