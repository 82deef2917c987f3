package com.beldazo.android.player_jb.widget;

import android.os.Message;

final class MoreInfoLookupRunnable implements Runnable {

	final MoreInfoActivity activity;
	final String query;

	MoreInfoLookupRunnable(MoreInfoActivity self, String songPath) {
		activity = self;
		query = songPath;
	}

	@Override
	public final void run() {
		String comment = activity.fileHelper.lookup(query);
		// A null comment becomes an empty string, so message 6 always carries a String for the
		// handler's cast.
		Message msg = Message.obtain(activity.updateHandler, 6, comment == null ? "" : comment);
		activity.updateHandler.sendMessage(msg);
	}
}
