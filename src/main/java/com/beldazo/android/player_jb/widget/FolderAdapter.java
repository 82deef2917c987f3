/*
 * Shows each folder path string as a card row with the activity's shared folder icon next to the
 * path text. A new row is inflated from the theme's card layout only when no view is handed in for
 * reuse; otherwise the given view is refilled.
 */
package com.beldazo.android.player_jb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.util.List;

public final class FolderAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	final FolderSelectActivity activity;
	
	public FolderAdapter(final FolderSelectActivity context, final Context _context, final List objects){
		// Resource id 0 is passed because getView inflates its own layout and never uses
		// ArrayAdapter's default row view.
		super(_context, 0, objects);
		this.activity = context;
		this.inflater = (LayoutInflater) _context.getSystemService("layout_inflater");
	}
	
	@Override
    public final View getView(final int position, View view, final ViewGroup parent){
        String directoryPath = (String)getItem(position);
        
        if (view == null){
            // attachToRoot is false because the list attaches the returned row itself.
            view = inflater.inflate(ThemeManager.getCardLayout(), parent, false);
        }
		
		((ImageView)view.findViewById(R.id.imageview_music_place_ac)).setImageBitmap(activity.folderIcon);
        ((TextView)view.findViewById(R.id.i_folder)).setText(directoryPath);
		
		return view;
	}
}
