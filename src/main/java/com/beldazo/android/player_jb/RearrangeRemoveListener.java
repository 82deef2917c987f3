/*
 * Drop callback that deletes the entry at position from in the rearrange adapter;
 * ArrayAdapter.remove takes the object itself, so the item is first fetched by index.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.lib.DropListener;

/**
 * インターフェース。トラックリストの項目が削除されるとき起動する。
 */
final class RearrangeRemoveListener implements DropListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final RearrangeActivity activity;

    /**
     * コンストラクタ。
     *
     * @param activity
     */
    RearrangeRemoveListener(RearrangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRemove(int from) {
        // アダプターから指定位置の項目を取得
        Object item = this.activity.trackAdapter.getItem(from);
        // アダプターから項目を削除
        this.activity.trackAdapter.remove(item);
    }
}
