package com.beldazo.android.player_jb.widget;

import android.os.Message;

final class MoreInfoLookupRunnable implements Runnable {

	final MoreInfoActivity activity;
	final String songPath;

	MoreInfoLookupRunnable(MoreInfoActivity self, String songPath) {
		activity = self;
		this.songPath = songPath;
	}

	@Override
	public final void run() {
		String genre = activity.genreMap.lookup(songPath);
		// A null genre becomes an empty string, so message 6 always carries a String for the
		// handler's cast.
		Message msg = Message.obtain(activity.updateHandler, 6, genre == null ? "" : genre);
		activity.updateHandler.sendMessage(msg);
	}
}
