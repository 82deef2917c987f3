/*
 * Array adapter that turns FileEntry objects into list rows, reusing recycled row views. After the
 * four display fields are bound, it lets FilerActivity.updatePlayingIndicator adjust each row.
 */
package com.beldazo.android.player_jb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class FileEntryAdapter extends ArrayAdapter<FileEntry> {

	// owning activity
	final FilerActivity activity;
	
	/**
	 * Obtained once from the context's system service in the constructor and reused for every row
	 * inflation.
	 */
	private LayoutInflater inflater;
	
	public FileEntryAdapter(FilerActivity activity, Context context, List<FileEntry> entries) {
		// Resource id 0 is passed because getView inflates its own row layout instead of using the
		// base adapter's.
		super(context, 0, entries);
		this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// get item
		FileEntry entry = getItem(position);
		
		// inflate view if necessary
		View view = convertView;
		// A recycled convertView already has the row layout, so only a null one is inflated;
		// attachToRoot is false because the list attaches the row itself.
		if (null == view) {
			view = inflater.inflate(R.layout.fragment_filer_item, parent, false);
		}
		
		// populate view
		((ImageView) view.findViewById(R.id.filer_item_icon)).setImageBitmap(entry.icon);
		((TextView) view.findViewById(R.id.filer_item_title)).setText(entry.title);
		((TextView) view.findViewById(R.id.filer_item_subtitle)).setText(entry.subtitle);
		((ImageView) view.findViewById(R.id.filer_item_thumbnail)).setImageBitmap(entry.thumbnail);
		
		// customize view
		FilerActivity.updatePlayingIndicator(activity, view, entry);

		// updatePlayingIndicator runs after the default bindings, so it can override them.
		return view;
	}
		
}
