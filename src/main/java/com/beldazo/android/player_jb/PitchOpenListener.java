/*
 * Click listener that refreshes the pitch toggle through PlayerActivity.updatePitchToggle and then
 * opens PitchActivity with an explicit intent from the player activity.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * インターフェース。ピッチボタンがクリックされるとき起動する。
 */
final class PitchOpenListener implements View.OnClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    PitchOpenListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The toggle is updated before startActivity, on the click's UI thread.
        PlayerActivity.updatePitchToggle(activity);

        // ピッチ設定アクティビティの起動
        Intent intent = new Intent(activity, PitchActivity.class);
        activity.startActivity(intent);
    }
}
