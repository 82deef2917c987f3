package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.menu.MenuEntry;

/**
 * Turns a tap on a menu row into an action: it looks up the MenuEntry at the tapped position in
 * activity.menuHelper and hands that entry's id to handleMenuAction.
 */
final class PitchItemClickListener implements AdapterView.OnItemClickListener {
    final PitchActivity activity;

    PitchItemClickListener(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        MenuEntry entry = activity.menuHelper.getItemAt(position);
        int action = entry.id;
        activity.handleMenuAction(entry.id);
    }
}
