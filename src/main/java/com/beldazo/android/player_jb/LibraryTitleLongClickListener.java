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
        // bound. Both are stored before access$3200 runs.
        TextView textview = (TextView)view.findViewById(R.id.title);
        TextView textview1 = (TextView)view.findViewById(R.id.data);
        LibraryActivity.selectedTitle = textview.getText().toString();
        LibraryActivity.selectedData = textview1.getText().toString();
        LibraryActivity.access$3200(activity, LibraryActivity.selectedTitle);
        return true;
    }

    LibraryTitleLongClickListener(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
