package com.beldazo.android.player_jb.service;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.lang.ref.WeakReference;

/**
 * Holds the player only through a weak reference, so queued or delayed messages do not keep a
 * discarded player alive.
 */
final class AudioPlayerHandler extends Handler
{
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
		// Once the player has been collected, every message, including pending retries, is
		// dropped.
		final AudioPlayer player = (AudioPlayer)playerRef.get();
		if (null == player) return;
		
		try {
			switch (msg.what) {
			// Polls every 100 ms until playback is prepared, and only then releases the wakelock.
			case 1:
				if (player.playback.isPrepared()) {
					player.doReleaseWakelock();
				} else {
					sendEmptyMessageDelayed(1, 100);
				}
				break;
				
			// Polls every 100 ms until an error reporter exists, so an early report is delayed
			// rather than lost.
			case 2:
				if (null != player.errorReporter) {
					player.errorReporter.report();
				} else {
					sendEmptyMessageDelayed(2, 100);
				}
				break;
				
			case 3:
				// Nothing advances once the player is stopped.
				if (!player.stopped) {
					if (player.playMode == 11) {
						player.playlistPlayer.setPlaylist(player.playlist);
						player.playlistPlayer.start();
					} else if (player.playMode == 1) {
						player.playback.openTrack(player.trackIndex + 1);
					} else if (player.playMode != 3) {
						++(player.trackIndex);
						player.playback.playTrack(player.trackIndex);
					} else {
						player.playback.playTrack(player.trackIndex);
					}
				}				
				break;
				
			case 4:
				// Modes other than 11, 3 and 4 only open track 0.
				if (!player.stopped) {
					if (player.playMode == 11) {
						player.playlistPlayer.setPlaylist(player.playlist);
						player.playlistPlayer.start();
					} else if (player.playMode == 3) {
						player.playback.playTrack(player.trackIndex);
					} else if (player.playMode == 4) {
						player.playback.playTrack(0);
					} else {
						player.playback.openTrack(0);
					}
				}
				break;
				
			case 11:
				player.showLowBatteryWarning(true);
				break;
				
			case 12:
				player.clearLowBatteryState();
				player.showLowBatteryWarning(false);
				break;
				
			case 15:
				player.audioPrefs.load(player);
				player.displayPrefs.load(player);
				player.controlPrefs.load(player);
				player.notificationPrefs.load(player);
				break;
				
			case 21:
				player.startTimerIfNecessary();
				break;
				
				
			case 22:
				player.stopTimerTask();
				break;
				
			case 25:
				System.currentTimeMillis();
				player.playVideo();
				break;
				
			case 26:
				System.currentTimeMillis();
				player.stopVideo();
				break;
				
			case 27:
				player.doSavePlaylist();
				break;
				
			case 101:
				// beginBroadcast must always be matched by finishBroadcast, even when there are no
				// listeners. Each RemoteException is caught per listener, so one failed listener
				// does not stop delivery to the rest.
				final int N = player.callbacks.beginBroadcast();
				for (int i=0; i<N; ++i) {
					try {
						player.callbacks.getBroadcastItem(i).onRequestOpenFile(msg.arg1);
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbacks.finishBroadcast();
				break;
				
			case 102:
			{
				final int n = player.callbacks.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						// Any non-zero arg1 is reported as true.
						player.callbacks.getBroadcastItem(i).onStatusChanged(0!=msg.arg1);
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbacks.finishBroadcast();
				break;
			}
			
			case 103:
				{
					final int n = player.callbacks.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbacks.getBroadcastItem(i).onPlayFile();
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbacks.finishBroadcast();
					break;
				}
				
			case 104:
				{
					final int n = player.callbacks.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbacks.getBroadcastItem(i).onStopFile();
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbacks.finishBroadcast();
					break;
				}
				
			case 105:
				{
					final int n = player.callbacks.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbacks.getBroadcastItem(i).onFastForwarding();
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbacks.finishBroadcast();
					break;
				}
				
			case 106:
				{
					final int n = player.callbacks.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbacks.getBroadcastItem(i).onFinishFastForwarding();
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbacks.finishBroadcast();
					break;
				}
				
			case 107:
				{
					final int n = player.callbacks.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbacks.getBroadcastItem(i).onJumpToFile(msg.arg1);
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbacks.finishBroadcast();
					break;
				}
				
			case 108:
				{
					final int n = player.callbacks.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							// obj must be a String or null, otherwise the cast throws before any
							// listener is called.
							player.callbacks.getBroadcastItem(i).onSetPassword((String)msg.obj);
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbacks.finishBroadcast();
					break;
				}
				
			case 109:
				{
					final int n = player.callbacks.beginBroadcast();
					for (int i=0; i<n; ++i) {
						try {
							player.callbacks.getBroadcastItem(i).onMixShuffle();
						} catch (RemoteException ex) {
							ex.printStackTrace();
						}
					}
					player.callbacks.finishBroadcast();
					break;
				}
				
			case 110:
			{
				final int n = player.callbacks.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbacks.getBroadcastItem(i).onSetFlag();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbacks.finishBroadcast();
				break;
			}
			
			case 111:
			{
				final int n = player.callbacks.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbacks.getBroadcastItem(i).onClearFlag();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbacks.finishBroadcast();
				break;
			}
			
			case 112:
			{
				final int n = player.callbacks.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbacks.getBroadcastItem(i).onToggleFlag();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbacks.finishBroadcast();
				break;
			}
			
			case 113:
			{
				final int n = player.callbacks.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbacks.getBroadcastItem(i).onOpenRepeatAB();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbacks.finishBroadcast();
				break;
			}
			
			case 114:
			{
				final int n = player.callbacks.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbacks.getBroadcastItem(i).onCloseRepeatAB();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbacks.finishBroadcast();
				break;
			}
			
			case 115:
			{
				final int n = player.callbacks.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbacks.getBroadcastItem(i).onOpenRepeatOne();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbacks.finishBroadcast();
				break;
			}

			case 116:
			{
				final int n = player.callbacks.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						player.callbacks.getBroadcastItem(i).onCloseRepeatOne();
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbacks.finishBroadcast();
				break;
			}

			case 150:
			{
				final int n = player.callbacks.beginBroadcast();
				for (int i=0; i<n; ++i) {
					try {
						// arg1 and arg2 are passed through unchanged.
						player.callbacks.getBroadcastItem(i).onPositionChanged(msg.arg1, msg.arg2);
					} catch (RemoteException ex) {
						ex.printStackTrace();
					}
				}
				player.callbacks.finishBroadcast();
				break;
			}
			default:
			}
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
		
	}	
}
