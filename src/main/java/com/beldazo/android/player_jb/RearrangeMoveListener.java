/*
 * Drag callback that moves one entry of the rearrange adapter from index from to index to, by
 * removing it and inserting it again.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.lib.DragListener;

/**
 * インターフェース。トラックリストの項目が移動されるとき起動する。
 */
final class RearrangeMoveListener implements DragListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final RearrangeActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    RearrangeMoveListener(RearrangeActivity activity) {
        this.activity = activity;
    }

    /**
     * Index to counts positions after the removal, so moving from 1 to 3 in [a,b,c,d] gives
     * [a,c,d,b].
     */
    @Override
    public final void onMove(int from, int to) {
        // アダプターから移動元位置にあるパスを取得
        String path = (String)this.activity.trackAdapter.getItem(from);
        // 移動元位置のアイテムを削除
        this.activity.trackAdapter.remove(path);
        // 移動先位置に追加
        this.activity.trackAdapter.insert(path, to);
    }
}
