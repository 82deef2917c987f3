package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

/**
 * Starts playback from a tapped row and closes the library, but only for rows where
 * FilerActivity.pathExists returns true for their dataPath; other rows do nothing.
 */
final class LibraryPlayClickListener implements AdapterView.OnItemClickListener {

    final LibraryActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        LibraryActivity.selectedItem = (LibraryItem)activity.listView.getItemAtPosition(i);
        if(FilerActivity.pathExists(LibraryActivity.selectedItem.dataPath))
        {
            try
            {
                // The list position plus one is passed as the offset, so row 0 gives 1.
                int j = activity.player.openWithOffset(LibraryActivity.selectedPlaylist, i + 1, LibraryActivity.selectedItem.dataPath);
                if(j < 0)
                    activity.player.isBandEnabled(0);
                else
                if(activity.player.isBandEnabled(j))
                    activity.player.resumeStream();
            }
            catch(RemoteException remoteexception)
            {
                remoteexception.printStackTrace();
            }
            // The activity finishes even if the remote call threw.
            activity.finish();
        }
    }

    LibraryPlayClickListener(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
