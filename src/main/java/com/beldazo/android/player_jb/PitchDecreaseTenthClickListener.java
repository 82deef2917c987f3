/*
 * Lowers the pitch by passing -0.1 to adjustPitch, the smallest step among the decrease buttons.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PitchDecreaseTenthClickListener implements View.OnClickListener {
    final PitchActivity activity;

    PitchDecreaseTenthClickListener(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.adjustPitch(-0.1f);
    }
}
