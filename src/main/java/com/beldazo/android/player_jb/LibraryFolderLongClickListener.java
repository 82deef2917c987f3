/*
 * On a long press, reads the title and folder path from the pressed row's own text views rather
 * than from the adapter item. It stores both in static fields and opens the album-content dialog
 * with the title.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class LibraryFolderLongClickListener implements AdapterView.OnItemLongClickListener
{
	final LibraryActivity         activity;

	LibraryFolderLongClickListener (LibraryActivity companion)
	{
		this.activity = companion;
	}

	@Override
	public final boolean onItemLongClick (final AdapterView <?> parent,
	                                      final View            convertView,
	                                      final int             position,
	                                      final long            id)
	{
		// The row layout must contain views with ids title and folder_path, or findViewById
		// returns null and the getText calls below throw.
		final TextView                titleView = (TextView) convertView.findViewById (R.id.title);
		final TextView                pathView = (TextView) convertView.findViewById (R.id.folder_path);

		LibraryActivity.selectedTitle = titleView.getText ().toString ();
		LibraryActivity.selectedPath = pathView.getText ().toString ();
		LibraryActivity.showAlbumContentLongClickDialog (this.activity, LibraryActivity.selectedTitle);

		return (true);
	}
}
