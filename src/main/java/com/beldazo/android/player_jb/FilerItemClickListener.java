/*
 * Handles taps in the file list by entry title: "../" goes to the parent folder, a title ending in
 * "/" opens that subfolder, and anything else is opened in the player service before the browser
 * closes. Scroll state lives in FilerActivity's static per-folder maps, keyed by folder path.
 */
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
		// Leaving upward drops the current folder's saved scroll state, so it opens at the top if
		// entered again; the target comes from FilerActivity.parentPath.
		if (entry.title.equals("../")) {

			// navigate up
			FilerActivity.scrollPositions.remove(FilerActivity.currentFolder);
			FilerActivity.scrollOffsets.remove(FilerActivity.currentFolder);
			activity.listFolder(FilerActivity.parentPath(FilerActivity.currentFolder));

		} else if (entry.title.endsWith("/")) {
			
			// navigate down
			View first = listView.getChildAt(0);
			// The first visible index and its child's top offset (0 when no child is laid out) are
			// saved under the current folder before descending, so that position can be restored
			// on return.
			int scrollPosition = listView.getFirstVisiblePosition();
			int scrollOffset = (first != null ? first.getTop() : 0);
			FilerActivity.scrollPositions.put(FilerActivity.currentFolder, scrollPosition);
			FilerActivity.scrollOffsets.put(FilerActivity.currentFolder, scrollOffset);
			// The child path is the current folder plus the folder title; any stale scroll state
			// for it is cleared so the child opens at the top.
			String childPath = FilerActivity.currentFolder + entry.title;
			FilerActivity.scrollPositions.remove(childPath);
			FilerActivity.scrollOffsets.remove(childPath);
			activity.listFolder(childPath);
		} else {
			
			// open file
			if (activity.audioPlayer == null) {
				// Without a connected service the file cannot be opened, so the browser just
				// closes.
				activity.finish();
				return;
			}
			try {
				// openFile returns an index; when it is zero or more, resumeStream runs only if
				// isBandEnabled reports true for that index.
				int toneIndex = activity.audioPlayer.openFile(FilerActivity.currentFolder, FilerActivity.currentFolder + entry.title);
				if (toneIndex < 0) {
					activity.audioPlayer.isBandEnabled(0);
				} else {
					
					boolean enabled = activity.audioPlayer.isBandEnabled(toneIndex);
					if (enabled) {
						activity.audioPlayer.resumeStream();
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			activity.finish();
		}
	}
}
