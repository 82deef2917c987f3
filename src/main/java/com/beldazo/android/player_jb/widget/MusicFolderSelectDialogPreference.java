/*
 * Settings row for the music folder. It shows the stored path in its summary and opens
 * FolderSelectActivity at that path, with itself as the callback. The folder that comes back is
 * saved.
 */
package com.beldazo.android.player_jb.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;

public class MusicFolderSelectDialogPreference extends DialogPreference
                                               implements StringCallback {

    public MusicFolderSelectDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        MyApp.applyLocale(getContext());
        View view = super.onCreateView(parent);
        return view;
    }

    @Override
    protected void onBindView(View view) {
        SharedPreferences sharedPref = getSharedPreferences();
        if (sharedPref != null) {
            String path = MyApp.getStoredPath();
            // The label resource is followed directly by the path, as in the label text +
            // "/sdcard/Music".
            String summary = getContext().getString(R.string.summary_music_folder_location) + path;
            setSummary(summary);
        }
        super.onBindView(view);
    }

    @Override
    protected void onClick() {
        String path = MyApp.getStoredPath();
        // The stored path is the picker's starting folder; if pathExists rejects it, the picker
        // starts at the root instead.
        FolderSelectActivity.setCurrentFolder(path);
        FolderSelectActivity.setFolderCallback(this);
        Intent intent = new Intent(getContext(), FolderSelectActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public final void onPicked(String folderPath) {
        // A null pick is ignored. notifyChanged makes the row rebind, so onBindView shows the new
        // path.
        if (folderPath != null) {
            MyApp.setStoredPath(folderPath);
            notifyChanged();
        }
    }

}
