package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.menu.MenuEntry;

/**
 * <p/>
 * インターフェース。ナビゲーションドロワーのリストがクリックされるとき起動する。
 */
final class QueueItemNoopClickListener implements AdapterView.OnItemClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    QueueItemNoopClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        MenuEntry entry = activity.navDrawer.getItemAt(position);
        switch (entry.id) {
            // Entry -1 restores the main menu items and menuItemClickListener. Any other id is
            // handed to handleMenuActionFor, as in the main listener.
            case -1:
                // 元のメニュー項目に戻す
                activity.navDrawer.setItems(activity.buildMenuItems(), activity.menuItemClickListener);
                break;
            default:
                PlayerActivity.handleMenuActionFor(activity, entry.id);
        }
    }
}
