/*
 * Opens LibraryActivity and closes the file browser. When the browser was launched from the home
 * widget, a boolean extra is added so the library receives that flag.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class FilerLibraryClickListener implements View.OnClickListener {

	final FilerActivity activity;
	
	FilerLibraryClickListener(FilerActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		
		// start library activity, pass widget extra if necessary
		Intent startLibrary = new Intent(activity, LibraryActivity.class);
		if (true == activity.fromHomeWidget) {
			startLibrary.putExtra("com.beldazo.android.player_jb.homewidget.startplaylists", true);
		}
		activity.startActivity(startLibrary);
		activity.finish();
	}

}
