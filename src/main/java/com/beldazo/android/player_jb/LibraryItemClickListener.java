package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryItemClickListener implements AdapterView.OnItemClickListener
{
	final LibraryActivity         activity;

	LibraryItemClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final void onItemClick (final AdapterView <?> parent,
	                               final View            convertView,
	                               final int             position,
	                               final long            id)
	{
		LibraryActivity.selectedItem = (LibraryItem) this.activity.listView.getItemAtPosition (position);

		View startView = this.activity.listView.getChildAt (0);
		// Uses savedItemPosition and savedItemTop, not savedPosition and savedTop, so this scroll
		// state does not overwrite the other lists'.
		LibraryActivity.savedItemPosition = this.activity.listView.getFirstVisiblePosition ();
		LibraryActivity.savedItemTop = (null == startView) ? 0 : startView.getTop ();

		// the first row stands for the header entry
		if (0 == position)
		{
			// The header row opens headerTitle, not the item's own title.
			this.activity.openHeaderItem (LibraryActivity.headerTitle);
		}
		else
		{
			this.activity.openListItem (LibraryActivity.selectedItem.title, LibraryActivity.selectedItem.artPath);
		}
	}
}
