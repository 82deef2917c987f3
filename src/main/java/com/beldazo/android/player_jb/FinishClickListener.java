/*
 * Closes the pitch screen by finishing its activity when the attached view is clicked.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final PitchActivity activity;

    FinishClickListener(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
