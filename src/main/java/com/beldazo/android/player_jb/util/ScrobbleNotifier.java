/*
 * Sends playback-state broadcasts that carry the current track's metadata to two external
 * scrobbler apps, each turned on by its own flag. setMetadata stores the track and resets the
 * remembered state to -1. Each updateState call then filters or remaps the new state against the
 * previous one and broadcasts to each enabled receiver.
 */
package com.beldazo.android.player_jb.util;

import android.content.Context;
import android.content.Intent;

import com.beldazo.android.player_jb.R;

public final class ScrobbleNotifier
{
	private Context context = null;
	
	private boolean notifyAslfms = false;
	private boolean notifyScrobbler = false;
	
	private String artist;
	private String album;
	private String track;
	private long durationMs;
	private int state;	
	
	public ScrobbleNotifier(Context context)
	{
		this.context = context;
	}
	
	public final void
	setNotifyAslfms(boolean b)
	{
		notifyAslfms = b;
	}
	
	public final void
	setNotifyScrobbler(boolean b)
	{
		notifyScrobbler = b;
	}
	
	public final void
	setMetadata(String artist, String album, String track, long durationMs)
	{
		// -1 matches neither rule in updateState, so the first update after a track change is
		// always sent as given.
		this.state = -1;
		this.artist = artist;
		this.album = album;
		this.track = track;
		this.durationMs = durationMs;
	}
	
	public final void
	updateState(int state)
	{
		// Without a context nothing is sent or stored.
		if (null == this.context) {
			return;
		}
		
		// ignore some states.
		if (3 == this.state &&
			2 == state) {			
			// A 2 that arrives while the stored state is 3 is dropped, and 3 stays stored.
			return;
		}
		if (2 == this.state &&
			0 == state) {
			// A 0 that follows a 2 is stored and sent as 1.
			this.state = 1;
		} else {		
			this.state = state;
		}
		if (this.notifyAslfms) {
			// Truncated to whole seconds, e.g. 185999 ms becomes 185.
			final int durationSec = (int)(this.durationMs / 1000);
			
			Intent intent = new Intent("com.adam.aslfms.notify.playstatechanged");
			intent.putExtra("state", this.state);
			intent.putExtra("app-name", context.getString(R.string.player_name));
			intent.putExtra("app-package", context.getPackageName());
			intent.putExtra("artist", this.artist);
			intent.putExtra("album", this.album);
			intent.putExtra("track", this.track);
			intent.putExtra("duration", durationSec);
									
			this.context.sendBroadcast(intent);
		}
		
		if (this.notifyScrobbler) {
			final int durationSec = (int)(this.durationMs / 1000);
			
			Intent intent = new Intent("net.jjc1138.android.scrobbler.action.MUSIC_STATUS");
			intent.putExtra("artist", this.artist);
			intent.putExtra("track", this.track);
			intent.putExtra("secs", durationSec);
			// States 0 and 1 send playing true, and 2 and 3 send false. Any other state omits the
			// extra.
			switch (this.state) {
			case 0:
			case 1:
				intent.putExtra("playing", true);
				break;
			case 2:
			case 3:
				intent.putExtra("playing", false);
				break;
			}
			
			this.context.sendBroadcast(intent);
		}
	}
}
