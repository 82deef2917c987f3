/*
 * Save handler for the rearrange screen. It reads every row of trackList in display order,
 * converts each through RearrangeActivity.toPath, and writes the result as an M3U playlist named
 * RearrangeActivity.playlistName in MyApp's playlists folder. It then calls rewind on the player
 * service and closes the activity.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;

import com.beldazo.android.player_jb.media.M3uPlaylist;

import java.util.ArrayList;
import java.util.List;

/**
 * インターフェース。セーブボタンがクリックされるとき起動する。
 */
final class SaveRearrangeClickListener implements View.OnClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final RearrangeActivity activity;

    /**
     * コンストラクタ。
     *
     * @param activity
     */
    SaveRearrangeClickListener(RearrangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int itemCount = this.activity.trackList.getCount();
        List list = new ArrayList();
        // Rows are read from position 0 to count minus 1, so the list keeps the on-screen order;
        // with no rows it stays empty.
        for (int i = 0; i < itemCount; ++i) {
            String title = (String)this.activity.trackList.getItemAtPosition(i);
            list.add(RearrangeActivity.toPath(title));
        }
        // 再生リストの書き込み
        new M3uPlaylist(this.activity.getApplicationContext(), MyApp.getPlaylistsDir()).writePlaylist(RearrangeActivity.playlistName, list);
        try {
            this.activity.player.rewind();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached even when rewind throws, since that exception is only printed.
        this.activity.finish();
    }
}
