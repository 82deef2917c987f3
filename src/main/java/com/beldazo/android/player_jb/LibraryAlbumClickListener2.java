package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldazo.android.player_jb.widget.LoadSongsActivity;

final class LibraryAlbumClickListener2 implements AdapterView.OnItemClickListener {

    final LibraryActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Mode 12 also needs currentAlbum. All three static settings must be made before
        // startActivity, and the library then finishes.
        String s = ((TextView)view.findViewById(R.id.data)).getText().toString();
        LoadSongsActivity.setMode(12);
        LoadSongsActivity.setSong(s, 0);
        LoadSongsActivity.setAlbum(LibraryActivity.currentAlbum);
        Intent intent = new Intent(activity, LoadSongsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    LibraryAlbumClickListener2(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
