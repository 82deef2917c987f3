/*
 * Runs integer-coded messages against an AudioPlayer that it holds only through a weak reference,
 * so a queued message never keeps a released player alive. Codes below 100 drive the player
 * itself: polling until the playback binder or the license service is ready, moving playback on
 * according to the play mode, setting the playing flag, refreshing the four widget updaters, and
 * starting tasks. Codes from 101 upward send one event to every remote callback registered in the
 * player's callbackList, with the payload taken from arg1, arg2 or obj. A RemoteException from a
 * direct binder call is printed and the rest of that message is skipped.
 */
package com.beldazo.android.player_jb.service;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

final class AudioPlayerHandler extends Handler
{
	/**
	 * Cleared once the player is garbage-collected; handleMessage then ignores every message still
	 * in the queue.
	 */
	private final WeakReference playerRef;
	
	public
	AudioPlayerHandler(AudioPlayer player)
	{
		playerRef = new WeakReference(player);
	}
	
	@Override
	public final void
	handleMessage(Message msg)
	{
		// Read once per message so the player cannot vanish partway through a case.
		final AudioPlayer player = (AudioPlayer)playerRef.get();
		if (null == player) return;
		
		try {
			switch (msg.what) {
			// Polls every 100 ms until the playback service is bound, and only then loads the
			// settings and registers the receivers.
			case 1:
				if (player.serviceBinder.isReady()) {
					AudioPlayer.loadSettingsAndRegisterReceivers(player);
				} else {
					sendEmptyMessageDelayed(1, 100);
				}
				break;
				
			// Polls every 100 ms until the license service is connected, so an early check is
			// delayed rather than lost.
			case 2:
				if (null != player.licenseCheckService) {
					player.licenseCheckService.checkLicense();
				} else {
					sendEmptyMessageDelayed(2, 100);
				}
				break;
				
			// Moves to the next item when playback finishes. Mode 11 seeks to loopStart and
			// resumes. Mode 1 passes currentIndex + 1 without storing it. Mode 3 passes
			// currentIndex unchanged. Every other mode first stores the increment. For example,
			// with currentIndex 4, mode 1 calls isBandEnabled(5) and leaves the field at 4, while
			// mode 0 sets the field to 5 and calls isEffectActive(5).
			case 3:
				// Nothing advances while a pause or stop is under way.
				if (!player.busy) {
					if (player.playMode == 11) {
						player.serviceBinder.seekTo(player.loopStart);
						player.serviceBinder.resumeStream();
					} else if (player.playMode == 1) {
						player.serviceBinder.isBandEnabled(player.currentIndex + 1);
					} else if (player.playMode != 3) {
						++(player.currentIndex);
						player.serviceBinder.isEffectActive(player.currentIndex);
					} else {
						player.serviceBinder.isEffectActive(player.currentIndex);
					}
				}				
				break;
				
			// Same as case 3 for modes 11 and 3. Mode 4 restarts from index 0 through
			// isEffectActive, and every other mode, mode 1 included, restarts from 0 through
			// isBandEnabled, leaving currentIndex untouched.
			case 4:
				if (!player.busy) {
					if (player.playMode == 11) {
						player.serviceBinder.seekTo(player.loopStart);
						player.serviceBinder.resumeStream();
					} else if (player.playMode == 3) {
						player.serviceBinder.isEffectActive(player.currentIndex);
					} else if (player.playMode == 4) {
						player.serviceBinder.isEffectActive(0);
					} else {
						player.serviceBinder.isBandEnabled(0);
					}
				}
				break;
				
			case 11:
				AudioPlayer.setPlaying(player, true);
				break;
				
			// clearFirstLaunch runs before playing is set to false.
			case 12:
				AudioPlayer.clearFirstLaunch(player);
				AudioPlayer.setPlaying(player, false);
				break;
				
			case 15:
				// The 21 and 41 updaters take refreshViews and the 42 and 43 updaters take
				// refreshWidget, each given the player.
				player.widget21Updater.refreshViews(player);
				player.widget41Updater.refreshViews(player);
				player.widget42Updater.refreshWidget(player);
				player.widget43Updater.refreshWidget(player);
				break;
				
			case 21:
				AudioPlayer.startPlayback(player);
				break;
				
				
			case 22:
				AudioPlayer.stopPlayback(player);
				break;
				
			case 25:
				System.currentTimeMillis();
				AudioPlayer.startPrimaryTask(player);
				break;
				
			case 26:
				System.currentTimeMillis();
				AudioPlayer.startSecondaryTask(player);
				break;
				
			case 27:
				AudioPlayer.startAuxiliaryTask(player);
				break;
				
			// beginBroadcast and finishBroadcast must stay paired, because RemoteCallbackList
			// allows only one broadcast at a time. Each callback's RemoteException is caught
			// inside the loop, so one dead client does not stop delivery to the rest. arg1 carries
			// the position.
			case 101:
				final int N = player.callbackList.beginBroadcast();
				for (int i=0; i<N; ++i) {
					try {
						player.callbackList.getBroadcastItem(i).onPositionUpdate(msg.arg1);
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbackList.finishBroadcast();
				break;
				
			case 102:
			{
				final int n = player.callbackList.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						// Any nonzero arg1 is sent as playing.
						player.callbackList.getBroadcastItem(i).onPlayingChanged(0!=msg.arg1);
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbackList.finishBroadcast();
				break;
			}
			
			case 103:
				{
					final int n = player.callbackList.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbackList.getBroadcastItem(i).onPlaybackCompleted();
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbackList.finishBroadcast();
					break;
				}
				
			case 104:
				{
					final int n = player.callbackList.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbackList.getBroadcastItem(i).onTrackPrepared();
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbackList.finishBroadcast();
					break;
				}
				
			case 105:
				{
					final int n = player.callbackList.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbackList.getBroadcastItem(i).onTrackStopped();
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbackList.finishBroadcast();
					break;
				}
				
			case 106:
				{
					final int n = player.callbackList.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbackList.getBroadcastItem(i).onPlaybackPaused();
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbackList.finishBroadcast();
					break;
				}
				
			case 107:
				{
					final int n = player.callbackList.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbackList.getBroadcastItem(i).onBufferChanged(msg.arg1);
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbackList.finishBroadcast();
					break;
				}
				
			case 108:
				{
					final int n = player.callbackList.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							// obj must be a String or null. Any other type throws
							// ClassCastException, which the catch clauses here do not handle.
							player.callbackList.getBroadcastItem(i).onTagChanged((String)msg.obj);
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbackList.finishBroadcast();
					break;
				}
				
			case 109:
				{
					final int n = player.callbackList.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbackList.getBroadcastItem(i).onBufferEmpty();
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbackList.finishBroadcast();
					break;
				}
				
			case 110:
			{
				final int n = player.callbackList.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbackList.getBroadcastItem(i).onBufferFull();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbackList.finishBroadcast();
				break;
			}
			
			case 111:
			{
				final int n = player.callbackList.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbackList.getBroadcastItem(i).onSeekStarted();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbackList.finishBroadcast();
				break;
			}
			
			case 112:
			{
				final int n = player.callbackList.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbackList.getBroadcastItem(i).onSeekFinished();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbackList.finishBroadcast();
				break;
			}
			
			case 113:
			{
				final int n = player.callbackList.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbackList.getBroadcastItem(i).onLoopStarted();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbackList.finishBroadcast();
				break;
			}
			
			case 114:
			{
				final int n = player.callbackList.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbackList.getBroadcastItem(i).onLoopEnded();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbackList.finishBroadcast();
				break;
			}
			
			case 115:
			{
				final int n = player.callbackList.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbackList.getBroadcastItem(i).onVolumeChanged();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbackList.finishBroadcast();
				break;
			}

			case 116:
			{
				final int n = player.callbackList.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbackList.getBroadcastItem(i).onErrorOccurred();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbackList.finishBroadcast();
				break;
			}

			case 150:
			{
				final int n = player.callbackList.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						// arg1 and arg2 are passed on together, in that order.
						player.callbackList.getBroadcastItem(i).onRangeChanged(msg.arg1, msg.arg2);
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbackList.finishBroadcast();
				break;
			}
			default:
			}
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
		
	}	
}
