/*
 * Looks up the MenuEntry at the tapped position through the activity's fragment and hands its id
 * to handleMenuItem; the row view and the id argument are not used.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.menu.MenuEntry;

final class VolumeItemClickListener implements AdapterView.OnItemClickListener {

	final VolumeActivity activity;
	
    VolumeItemClickListener(final VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    	// position indexes the fragment's entries, so it has to lie within their range.
    	final MenuEntry entry = activity.fragment.getItemAt(position);
		final int action = entry.id;

    	activity.handleMenuItem(entry.id);
    }
}
