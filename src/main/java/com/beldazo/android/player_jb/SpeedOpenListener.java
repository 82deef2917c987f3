/*
 * Click listener that refreshes the speed toggle through PlayerActivity.updateSpeedToggle and then
 * opens SpeedActivity with an explicit intent from the player activity.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * インターフェース。再生速度ボタンがクリックされるとき起動する。
 */
final class SpeedOpenListener implements View.OnClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    SpeedOpenListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The toggle is updated before startActivity, on the click's UI thread.
        PlayerActivity.updateSpeedToggle(activity);

        // 速度設定アクティビティの起動
        Intent intent = new Intent(activity, SpeedActivity.class);
        activity.startActivity(intent);
    }
}
