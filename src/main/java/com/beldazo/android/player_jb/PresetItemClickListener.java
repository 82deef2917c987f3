/*
 * Looks up the side menu entry for a clicked row and passes that entry's id, not the row position,
 * to EqualizerActivity.onMenuItemClicked, so the action follows the entry even if rows are ordered
 * differently.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.menu.MenuEntry;

import android.view.View;
import android.widget.AdapterView;

final class PresetItemClickListener implements AdapterView.OnItemClickListener {
    final EqualizerActivity activity;

    PresetItemClickListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        MenuEntry entry = this.activity.menuHelper.getItemAt(index);
        int value = entry.id;
        int position = entry.id;
        EqualizerActivity.onMenuItemClicked(this.activity, position);
    }
}
