/*
 * Click listener that forwards a press to the player service by calling resetPlayer on the
 * activity's audioPlayer binder; a RemoteException is only printed.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;

/**
 * <p>
 * インターフェース。ボタンがクリックされるとき起動する。
 */
final class PauseClickListener implements View.OnClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    PauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.audioPlayer.resetPlayer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
