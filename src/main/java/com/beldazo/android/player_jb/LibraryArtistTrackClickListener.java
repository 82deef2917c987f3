package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldazo.android.player_jb.widget.LoadSongsActivity;

final class LibraryArtistTrackClickListener implements AdapterView.OnItemClickListener {

    final LibraryActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Mode 12 also needs the artist, which setAlbum carries. All three static settings must be made before
        // startActivity, and the library then finishes.
        String s = ((TextView)view.findViewById(R.id.folder_path)).getText().toString();
        LoadSongsActivity.setMode(12);
        LoadSongsActivity.setSong(s, 0);
        LoadSongsActivity.setAlbum(LibraryActivity.selectedArtist);
        Intent intent = new Intent(activity, LoadSongsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    LibraryArtistTrackClickListener(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
