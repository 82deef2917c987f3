/*
 * Click listener that just calls finish on its RearrangeActivity; unlike
 * SaveRearrangeClickListener it writes no playlist and makes no player call.
 */
package com.beldazo.android.player_jb;

import android.view.View;

/**
 * インターフェース。キャンセルボタンがクリックされるとき起動する。
 */
final class CancelClickListener implements View.OnClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final RearrangeActivity activity;

    /**
     * コンストラクタ。
     *
     * @param activity
     */
    CancelClickListener(RearrangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
