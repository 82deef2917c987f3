/*
 * Maps a tap on a side-menu row to its MenuEntry by position in the activity's action menu, then
 * runs FilerActivity.performMenuAction with that entry's id.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.menu.MenuEntry;

final class FilerTabClickListener implements AdapterView.OnItemClickListener {

	final FilerActivity activity;
	
	FilerTabClickListener(FilerActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MenuEntry entry = activity.actionMenu.getItemAt(position);
		final int menuId = entry.id;
		FilerActivity.performMenuAction(activity, entry.id);
	}
}
