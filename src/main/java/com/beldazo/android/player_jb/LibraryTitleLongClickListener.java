package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class LibraryTitleLongClickListener implements AdapterView.OnItemLongClickListener {

    final LibraryActivity activity;

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        // Title and data come from the row's text views, so they hold whatever text the adapter
        // bound. Both are stored before showAlbumContentLongClickDialog runs.
        TextView textview = (TextView)view.findViewById(R.id.title);
        TextView textview1 = (TextView)view.findViewById(R.id.folder_path);
        LibraryActivity.selectedTitle = textview.getText().toString();
        LibraryActivity.selectedPath = textview1.getText().toString();
        LibraryActivity.showAlbumContentLongClickDialog(activity, LibraryActivity.selectedTitle);
        return true;
    }

    LibraryTitleLongClickListener(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
