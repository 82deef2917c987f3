/*
 * On a tap in the folder list, makes the tapped entry FilerActivity's current folder. It then asks
 * the bound player to fast-forward and closes FolderListActivity.
 */
package com.beldazo.android.player_jb.widget;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldazo.android.player_jb.FilerActivity;

import java.io.File;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final FolderListActivity activity;
    FolderItemClickListener(FolderListActivity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ListView listview = (ListView) parent;
        FolderItem selected = (FolderItem) listview.getItemAtPosition(position);
        File file = new File(selected.path);
        // Entries whose path does not exist on disk are ignored, and the list stays open.
        if (file.exists()) {
            FilerActivity.setCurrentFolder(selected.path);
            try {
                // A remote failure is only printed, and the activity still closes.
                activity.audioPlayer.fastForward();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
            activity.finish();
        }
    }
}
