/*
 * Turns a list of HistoryEntry objects into rows of the history list. It reuses recycled row views
 * and copies each entry's thumbnail and five text fields into the row's image and text views.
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

public final class HistoryAdapter extends ArrayAdapter <HistoryEntry>
{
	private LayoutInflater      inflater;
	final HistoryActivity       activity;

	public HistoryAdapter (HistoryActivity companion, 
                          final Context   context,
                          final List      items)
	{
		// The resource id 0 is never used for inflation, because getView is overridden and
		// inflates historyrecordlayout itself.
		super (context, 0, items);

		this.activity = companion;
		this.inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView (final int      position, 
                              final View     convertView,
                              final ViewGroup parent)
	{
		final HistoryEntry value = this.getItem (position);

		View view = convertView; 

		// A recycled view is reused as is; each of the six views below is overwritten, so nothing
		// from the row's previous entry stays on screen.
		if (null == view)
		{
			// Passing parent with false applies the layout's own parameters without attaching the
			// row, since the list adds it itself.
			view = this.inflater.inflate (R.layout.historyrecordlayout, parent, false);
		}

		final ImageView thumbnail = (ImageView) view.findViewById (R.id.leftimage);
		thumbnail.setImageBitmap (value.thumbnail);

		final TextView title = (TextView) view.findViewById (R.id.songtitle);
		title.setText (value.title);

		final TextView subtitle = (TextView) view.findViewById (R.id.songsubtitle);
		subtitle.setText (value.subtitle);

		final TextView detail = (TextView) view.findViewById (R.id.songdetail);
		detail.setText (value.detail);

		final TextView extra = (TextView) view.findViewById (R.id.songtime);
		extra.setText (value.extra);

		final TextView path = (TextView) view.findViewById (R.id.songpath);
		path.setText (value.path);

		return (view);
	}
}
