package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.menu.MenuEntry;

/**
 * <p/>
 * インターフェース。ナビゲーションドロワーのリストがクリックされるとき起動する。
 */
final class QueueItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    QueueItemClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The drawer entry's id, not the clicked position, decides the action, so reordering
        // entries does not change what each one does.
        MenuEntry entry = activity.navDrawer.getItemAt(position);
        switch (entry.id) {
            // Entry 1002 switches the drawer to the popup items and routes further clicks to
            // popupItemClickListener. Every other id goes to handleMenuActionFor.
            case 1002:
                // サブメニューの項目に切り替える
                activity.navDrawer.setItems(PlayerActivity.buildBrowseMenuItems(activity), activity.popupItemClickListener);
                break;
            default:
                // それ以外は項目のIDをアクティビティへ渡して処理させる
                PlayerActivity.handleMenuActionFor(activity, entry.id);
        }
    }
}
