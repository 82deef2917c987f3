/*
 * Long-press handler that records the pressed entry and its full path in FilerActivity's static
 * selection fields. It then opens the folder menu or the file menu, depending on whether the title
 * ends in "/".
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class FilerItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final FilerActivity activity;
	
	FilerItemLongClickListener(FilerActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		// store selected entry
		boolean handled = false;
		ListView listView = (ListView) parent;
		// The selection is stored even for "../", which gets no menu; returning false there
		// reports the long press as not consumed.
		FilerActivity.selectedEntry = (FileEntry) listView.getItemAtPosition(position);
		FilerActivity.selectedPath = FilerActivity.currentFolder + FilerActivity.selectedEntry.title;
		if (FilerActivity.selectedEntry.title.equals("../")) {
			
			// disabled for ../
		} else {
			
			if (FilerActivity.selectedEntry.title.endsWith("/")) {
				
				// display directory menu
				FilerActivity.showFolderLongClickDialog(activity, FilerActivity.selectedEntry.title);
			} else {
				
				// display file menu
				FilerActivity.showFileLongClickDialog(activity, FilerActivity.selectedEntry.title);
			}
			handled = true;
		}
		
		return handled;
	}

}
