/*
 * Click listener that picks the screen to open from the player service's queue index. Queue kinds
 * 2, 3, 6, 7 and 8 open LibraryActivity in mode 0 at MyApp's stored path. Any other index opens
 * FilerActivity in mode 1 with no current folder. The static state on FilerActivity and
 * LibraryActivity is set before startActivity is called.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

/**
 * <p/>
 * インターフェース。ライブラリボタンがクリックされるとき起動する。
 */
final class LibraryNavigateListener implements View.OnClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    LibraryNavigateListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int queueIndex;
        try {
            queueIndex = activity.audioPlayer.getQueueIndex();
        } catch (RemoteException e) {
            e.printStackTrace();
            // If the service call throws, the index falls back to 0, which takes the default
            // branch and opens the file browser.
            queueIndex = 0;
        }
        Intent intent;
        switch (queueIndex) {
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
                // LibraryActivityを起動
                FilerActivity.setCurrentFolder(MyApp.getStoredPath());
                LibraryActivity.setMode(0);
                intent = new Intent(activity, LibraryActivity.class);
                break;
            default:
                // それ以外の時は、ファイルブラウザを起動
                FilerActivity.setCurrentFolder(null);
                LibraryActivity.setMode(1);
                intent = new Intent(activity, FilerActivity.class);
                break;
        }
        activity.startActivity(intent);
    }
}
