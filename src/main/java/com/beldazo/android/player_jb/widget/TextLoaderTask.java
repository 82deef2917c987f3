package com.beldazo.android.player_jb.widget;

import android.os.Message;

final class TextLoaderTask implements Runnable {
    final SongInfoBrowserActivity activity;
    final String songPath;
    final int index;
    TextLoaderTask(SongInfoBrowserActivity activity, String songPath, int index) {
        this.activity = activity;
        this.songPath = songPath;
        this.index = index;
    }

    @Override
    public final void run() {
        String genre = activity.genreMap.lookup(songPath);
        // Message 6 carries the index in arg1 so the handler can drop stale results. A null
        // genre is sent as an empty string.
        activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 6, index, 0,
                (genre == null) ? "" : genre));
    }
}
