/*
 * Adapter that shows each language name string as one row of a list owned by a
 * LanguageSelectActivity. getView inflates the theme's row layout only when no recycled view is
 * passed in, then writes the item text into that row's title view.
 */
package com.beldazo.android.player_jb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.util.List;

/**
 * List adapter for the language names
 */
public final class LanguageAdapter extends ArrayAdapter<String> {
	final LanguageSelectActivity activity;

	private LayoutInflater inflater = null;
	
	public LanguageAdapter(LanguageSelectActivity activity, Context context, List<String> objects) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// default view creation.
		super(context, 0, objects);
		this.activity = activity;
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		String title = getItem(position);
		if (convertView == null) {
			// attachToRoot is false so the list adds the row itself, while the parent still
			// supplies the layout params.
			convertView = inflater.inflate(ThemeManager.getRowLayout(), parent, false);
		}
		
		// dynamic UI
		TextView titleLabel = (TextView)convertView.findViewById(R.id.title);
		titleLabel.setText(title);
		
		// done
		return convertView;
	}
}
