/*
 * Saves a rating the user sets on the song info screen to ratingStore, keyed by the current song
 * path.
 */
package com.beldazo.android.player_jb.widget;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final SongInfoBrowserActivity activity;
    RatingChangeListener(SongInfoBrowserActivity activity) { this.activity = activity; }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Changes made from code arrive with fromUser false and are not saved.
        if (fromUser) {
            // We store the updated rating
            int id = activity.ratingStore.getRatingId(SongInfoBrowserActivity.currentPath);
            // A positive id means a stored rating exists and is updated; 0 or less adds a new
            // rating for the path.
            if (id > 0) {
                activity.ratingStore.updateRating(id, rating);
            } else {
                activity.ratingStore.addRating(SongInfoBrowserActivity.currentPath, rating);
            }
        }
    }
}
