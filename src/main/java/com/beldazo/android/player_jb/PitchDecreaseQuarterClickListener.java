/*
 * Lowers the pitch by passing -0.25 to adjustPitch; the sibling buttons pass -1, -0.5 and -0.1.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PitchDecreaseQuarterClickListener implements View.OnClickListener {
    final PitchActivity activity;

    PitchDecreaseQuarterClickListener(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.adjustPitch(-0.25f);
    }
}
