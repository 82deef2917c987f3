/*
 * Adapter that renders FolderItem rows for FolderListActivity, reusing recycled row views and
 * filling an icon, title and path for each. The icon is chosen by checking the item's path on disk
 * at bind time, using bitmaps owned by the activity.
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

import java.io.File;
import java.util.List;

public final class FolderListAdapter extends ArrayAdapter<FolderItem> {
    final FolderListActivity activity;
    public FolderListAdapter(FolderListActivity activity, Context context, List<FolderItem> objects) {
        // Resource id 0 is passed because getView inflates folder_list_item itself and never
        // relies on a default layout.
        super(context, 0, objects);
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        FolderItem item = getItem(position);

        // A recycled view is reused as is. Every field is set below, so no content from a previous
        // row remains.
        if (view == null) {
            view = inflater.inflate(R.layout.folder_list_item, parent, false);
        }

        File file = new File(item.path);

        ImageView iconView = (ImageView) view.findViewById(R.id.folder_item_icon);
        // Existing paths show folderBitmap and missing ones show driveBitmap. The check runs on
        // every bind, so the icon follows changes on disk.
        if (file.exists()) {
            iconView.setImageBitmap(activity.folderBitmap);
        } else {
            iconView.setImageBitmap(activity.driveBitmap);
        }

        TextView titleView = (TextView) view.findViewById(R.id.folder_item_title);
        titleView.setText(item.title);

        TextView pathView = (TextView) view.findViewById(R.id.folder_item_path);
        pathView.setText(item.path);

        return view;
    }

    /**
     * Assigned once in the constructor, before any getView call can use it.
     */
    private LayoutInflater inflater;
}
