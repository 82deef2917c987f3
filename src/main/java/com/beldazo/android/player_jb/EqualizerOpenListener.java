/*
 * Click listener for the player screen that refreshes a toggle through
 * PlayerActivity.updateSleepToggle and then starts EqualizerActivity with an explicit intent.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * インターフェース。イコライザーボタンがクリックされるとき起動する。
 */
final class EqualizerOpenListener implements View.OnClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    EqualizerOpenListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The sleep toggle, as named, is the one refreshed here, before the new screen opens.
        PlayerActivity.updateSleepToggle(activity);

        // イコライザーアクティビティの起動
        Intent intent = new Intent(activity, EqualizerActivity.class);
        activity.startActivity(intent);
    }
}
