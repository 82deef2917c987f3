/*
 * Opens the song action popup on SongInfoBrowserActivity. Any popup still showing is dismissed
 * first. A list of three or four labels is then built and shown in a new 220 dp wide ListPopupMenu
 * wired to playlistChoiceListener, placed near the rating action button.
 */
package com.beldazo.android.player_jb.widget;

import android.view.Gravity;
import android.view.View;

import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.lib.ListPopupMenu;
import com.beldazo.android.player_jb.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

final class ShowMenuClickListener implements View.OnClickListener {
    final SongInfoBrowserActivity activity;
    ShowMenuClickListener(SongInfoBrowserActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // The old popup is dismissed before the field is overwritten, after which the activity no
        // longer refers to it.
        if (activity.dialog != null && activity.dialog.isShowing())
            activity.dialog.dismiss();
        List<String> list = new ArrayList<>();
        // The label order fixes the positions 0 to 3 that the item listener receives.
        list.add(activity.getString(R.string.delete_item));
        list.add(activity.getString(R.string.add_to_queue));
        list.add(activity.getString(R.string.music_share));
        // The search entry is added only when both title and artist are non-empty, so the list holds
        // three or four items.
        if (!activity.title.isEmpty() && !activity.artist.isEmpty()) {
            list.add(activity.getString(R.string.edit_title_artist));
        }
        int width = DisplayUtil.dpToPx(activity, 220);
        activity.dialog = new ListPopupMenu(activity, width, list, activity.playlistChoiceListener);
        // For example, a button left of 40 px with 15 dp at density 2.0 (30 px) gives offX 70.
        // offY is the button height plus the same 30 px, counted up from the bottom with this
        // gravity.
        int offX = activity.ratingActionButton.getLeft() + DisplayUtil.dpToPx(activity, 15);
        int offY = activity.ratingActionButton.getHeight() + DisplayUtil.dpToPx(activity, 15);
        activity.dialog.showAtLocation(activity.scrollView, Gravity.BOTTOM | Gravity.LEFT, offX, offY);
    }
}
