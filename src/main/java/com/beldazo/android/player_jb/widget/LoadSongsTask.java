/*
 * Worker for LoadSongsActivity that runs the action chosen by the static mode, then posts message
 * 2 to the activity's update handler.
 */
package com.beldazo.android.player_jb.widget;

final class LoadSongsTask implements Runnable {

	final LoadSongsActivity activity;
	LoadSongsTask(LoadSongsActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {

		// load according to the mode
		switch (LoadSongsActivity.mode) {
		
		case 0:
			LoadSongsActivity.stopPlayer(activity);
			break;
			
		case 10:
			LoadSongsActivity.restartPlayer(activity);
			break;
			
		case 11:
			LoadSongsActivity.loadSongList(activity);
			break;
			
		case 12:
			LoadSongsActivity.loadAlbumSongList(activity);
			break;
			
		case 13:
			LoadSongsActivity.loadArtistSongList(activity);
			break;

		}

		// done
		activity.updateHandler.sendEmptyMessageDelayed(2, 0L);
	}
}
