/*
 * Opens PitchActivity's options menu when the attached view is clicked; the view itself is not
 * read.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PitchOptionClickListener implements View.OnClickListener {
    final PitchActivity activity;

    PitchOptionClickListener(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.showOptionsMenu();
    }
}
