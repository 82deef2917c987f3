/*
 * Maps a tap in the history screen's menu list to a menu action. The tapped position indexes
 * menuHelper's entries, and the entry's id, not its position, goes to
 * HistoryActivity.selectMenuItem.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.menu.MenuEntry;

final class HistoryEntryClickListener implements AdapterView.OnItemClickListener
{
	final HistoryActivity         activity;

	HistoryEntryClickListener (HistoryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final void onItemClick (final AdapterView <?> parent,
                                  final View             convertView,
                                  final int              position,
                                  final long             id)
	{
		// The list position is used directly as the index, so the list and menuHelper must hold
		// their entries in the same order.
		final MenuEntry      entry = this.activity.menuHelper.getItemAt (position);
		final int            entryId = entry.id;

		HistoryActivity.selectMenuItem (this.activity, entry.id);
	}
}
