/*
 * On a long press, stores the row's LibraryItem in static selectedItem and passes its title to
 * showArtistLongClickDialog; the true result consumes the press, so no tap follows.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

final class LibraryArtistLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LibraryActivity         activity;

	LibraryArtistLongClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final boolean onItemLongClick (final AdapterView <?> parent,
	                                      final View            convertView,
	                                      final int             position,
	                                      final long            id)
	{
		LibraryActivity.selectedItem = (LibraryItem) this.activity.listView.getItemAtPosition (position);
		LibraryActivity.showArtistLongClickDialog (this.activity, LibraryActivity.selectedItem.title);

		return (true);
	}
}
