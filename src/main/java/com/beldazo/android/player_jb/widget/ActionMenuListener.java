/*
 * Turns a tapped position in a popup of song actions on SongInfoBrowserActivity into one of four
 * calls on that activity. Most branches hand off to static helpers of the activity. The
 * recall-point branch instead reads stored positions for the current path and builds a second
 * popup from them. It shows that popup near the rating action button.
 */
package com.beldazo.android.player_jb.widget;

import android.view.Gravity;
import android.widget.Toast;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.lib.ItemClickListener;
import com.beldazo.android.player_jb.lib.ListPopupMenu;
import com.beldazo.android.player_jb.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

final class ActionMenuListener implements ItemClickListener {
    final SongInfoBrowserActivity activity;
    ActionMenuListener(SongInfoBrowserActivity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(int pos) {
        activity.isAudioReady();
        // Positions: 0 restarts the song, 1 adds it to a playlist, 2 lists its recall points, 3
        // searches for it. Any other position is ignored.
        switch (pos) {
        case 0:
            SongInfoBrowserActivity.startTrack(activity, activity.currentIndex);
            break;
        case 1:
            SongInfoBrowserActivity.showPlaylistChooser(activity);
            break;
        case 2:
            // Without a current song path, nothing happens.
            if (SongInfoBrowserActivity.currentPath != null) {
                // getPositions returns an int array for the path. It is kept on the activity
                // because SongSelectListener later reads selectedIds by popup position.
                activity.selectedIds = activity.songQueries.getPositions(SongInfoBrowserActivity.currentPath);
                // A zero in the first slot means no positions are stored, so the toast branch runs
                // instead of an empty popup.
                if (activity.selectedIds[0] != 0) {
                    List<String> list = new ArrayList<>();
                    // Entries are read up to the first zero, which ends the list. For example,
                    // {12000, 45000, 0} gives two rows, so popup position 1 matches
                    // selectedIds[1].
                    for (int songId : activity.selectedIds) {
                        if (songId != 0) {
                            list.add(SongInfoBrowserActivity.formatDuration(songId));
                        } else {
                            break;
                        }
                    }
                    int width = DisplayUtil.dpToPx(activity, 220);
                    activity.dialog = new ListPopupMenu(activity, width, list, activity.newPlaylistListener);
                    // With the gravity below, the offsets count from the bottom-left of the
                    // window. The 15 dp margin is converted to pixels for the screen density.
                    int offX = activity.ratingActionButton.getLeft() + DisplayUtil.dpToPx(activity, 15);
                    int offY = activity.ratingActionButton.getHeight() + DisplayUtil.dpToPx(activity, 15);
                    activity.dialog.showAtLocation(activity.scrollView, Gravity.BOTTOM | Gravity.LEFT,
                            offX, offY);
                } else {
                    MyApp.postMessage(activity.getString(R.string.not_added_queue), Toast.LENGTH_SHORT);
                }
            }
            break;
        case 3:
            SongInfoBrowserActivity.searchSong(activity);
            break;
        default:
            break;
        }
    }
}
