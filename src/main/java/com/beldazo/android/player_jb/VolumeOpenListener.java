/*
 * Click listener that opens VolumeActivity with an explicit intent; unlike the speed, pitch and
 * equalizer listeners, it refreshes no toggle first.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

/**
 * インターフェース。ボリュームボタンがクリックされるとき起動する。
 */
final class VolumeOpenListener implements View.OnClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    VolumeOpenListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // ボリューム設定アクティビティの起動
        Intent intent = new Intent(activity, VolumeActivity.class);
        // Started on top of the player screen; no result is requested.
        activity.startActivity(intent);
    }
}
