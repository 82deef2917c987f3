/*
 * Stores a rating the user picks for the song at MoreInfoActivity.currentSongPath through
 * ratingDao.
 */
package com.beldazo.android.player_jb.widget;

import android.widget.RatingBar;

final class MoreInfoRatingListener implements RatingBar.OnRatingBarChangeListener {

	final MoreInfoActivity activity;

	MoreInfoRatingListener(MoreInfoActivity self) {
		activity = self;
	}

	@Override
	public final void onRatingChanged(RatingBar r, float rating, boolean fromUsr) {
		// RatingBar passes false when the rating is set in code, so those changes are not saved.
		if (fromUsr) {
			int id = activity.ratingDao.getRatingId(MoreInfoActivity.currentSongPath);
			// Only a positive id counts as an existing row to update; 0 or a negative id adds a
			// new rating.
			if (0 < id) {
				activity.ratingDao.updateRating(id, rating);
			} else {
				activity.ratingDao.addRating(MoreInfoActivity.currentSongPath, rating);
			}
		}
	}

}
