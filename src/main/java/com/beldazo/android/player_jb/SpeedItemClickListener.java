/*
 * List click handler that looks up the MenuEntry at the clicked position in the activity's
 * menuHelper and passes its id to SpeedActivity.selectMenuItem. List positions must therefore line
 * up with menuHelper's entries.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.menu.MenuEntry;

final class SpeedItemClickListener implements
        AdapterView.OnItemClickListener {
	final SpeedActivity activity;

	SpeedItemClickListener(SpeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
	        long id) {
		MenuEntry entry = activity.menuHelper.getItemAt(pos);
		int entryId = entry.id;
		SpeedActivity.selectMenuItem(activity, entry.id);
	}
}
