/*
 * Click listener that asks the player service to stop through stopPlayer on the activity's
 * audioPlayer binder; a RemoteException is printed and otherwise ignored.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;

/**
 * <p>
 * インターフェース。停止ボタンがクリックされるとき起動する。
 */
final class StopClickListener implements View.OnClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    StopClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.audioPlayer.stopPlayer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
