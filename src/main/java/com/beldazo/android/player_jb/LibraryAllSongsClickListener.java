package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldazo.android.player_jb.widget.LoadSongsActivity;

final class LibraryAllSongsClickListener implements AdapterView.OnItemClickListener {

    final LibraryActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The path is read from the row's R.id.folder_path view, not from the adapter, so the row layout
        // must contain that view.
        String s = ((TextView)view.findViewById(R.id.folder_path)).getText().toString();
        // LoadSongsActivity takes its mode and song from static setters, so they must run before
        // it starts. Playback starts at position 0.
        LoadSongsActivity.setMode(11);
        LoadSongsActivity.setSong(s, 0);
        Intent intent = new Intent(activity, LoadSongsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    LibraryAllSongsClickListener(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
