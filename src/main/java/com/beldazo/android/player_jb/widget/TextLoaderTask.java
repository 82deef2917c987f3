package com.beldazo.android.player_jb.widget;

import android.os.Message;

final class TextLoaderTask implements Runnable {
    final SongInfoBrowserActivity activity;
    final String text;
    final int index;
    TextLoaderTask(SongInfoBrowserActivity activity, String text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    @Override
    public final void run() {
        String path = activity.cacheHelper.lookup(text);
        // Message 6 carries the index in arg1 so the handler can drop stale results. A null path
        // is sent as an empty string.
        activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 6, index, 0,
                (path == null) ? "" : path));
    }
}
