/*
 * Opens the long-click dialog for a history row, passing it the row's detail text. The row is
 * stored in static HistoryActivity.selectedItem before the dialog is shown.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final HistoryActivity         activity;

	HistoryItemLongClickListener (HistoryActivity companion)
	{
		activity = companion;
	}

	@Override
	public final boolean onItemLongClick (final AdapterView <?> parent,
                                         final View             convertView,
                                         final int              position,
                                         final long             id)
	{
		HistoryActivity.selectedItem = (HistoryEntry) this.activity.listView.getItemAtPosition (position);
		HistoryActivity.showLongClickDialog (this.activity, HistoryActivity.selectedItem.detail);

		// Returning true consumes the long press, so the list does not also deliver it as a normal
		// item click.
		return (true);
	}
}
