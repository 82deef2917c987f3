/*
 * Lowers the pitch by passing -0.5 to adjustPitch; the sibling buttons pass -1, -0.25 and -0.1.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PitchDecreaseHalfClickListener implements View.OnClickListener {
    final PitchActivity activity;

    PitchDecreaseHalfClickListener(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.adjustPitch(-0.5f);
    }
}
