package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class FilerItemClickListener implements AdapterView.OnItemClickListener {
	
	final FilerActivity activity;
	
	FilerItemClickListener(FilerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		ListView listView = (ListView) parent;
		FileEntry entry = (FileEntry) listView.getItemAtPosition(position);
		// "../" goes up, titles ending in "/" are directories, anything else is a file.
		if (entry.title.equals("../")) {

			// navigate up
			FilerActivity.scrollPositions.remove(FilerActivity.currentPath);
			FilerActivity.scrollOffsets.remove(FilerActivity.currentPath);
			activity.loadDirectory(FilerActivity.parentPath(FilerActivity.currentPath));

		} else if (entry.title.endsWith("/")) {
			
			// navigate down
			View first = listView.getChildAt(0);
			// Saves the first visible row and its pixel offset so returning here restores the
			// scroll; the child's old entry is cleared so it opens at the top.
			int scrollPosition = listView.getFirstVisiblePosition();
			int scrollOffset = (first != null ? first.getTop() : 0);
			FilerActivity.scrollPositions.put(FilerActivity.currentPath, scrollPosition);
			FilerActivity.scrollOffsets.put(FilerActivity.currentPath, scrollOffset);
			// Titles of directories already end in "/", so plain concatenation forms the child
			// path.
			String childPath = FilerActivity.currentPath + entry.title;
			FilerActivity.scrollPositions.remove(childPath);
			FilerActivity.scrollOffsets.remove(childPath);
			activity.loadDirectory(childPath);
		} else {
			
			// open file
			try {
				int toneIndex = activity.player.openFile(FilerActivity.currentPath, FilerActivity.currentPath + entry.title);
				if (toneIndex < 0) {
					activity.player.isBandEnabled(0);
				} else {
					
					// The stream is resumed only when that band is enabled.
					boolean enabled = activity.player.isBandEnabled(toneIndex);
					if (enabled) {
						activity.player.resumeStream();
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// The filer closes after any file tap, even when opening threw.
			activity.finish();
		}
	}
}
