/*
 * Lowers the pitch by passing -1 to adjustPitch, the largest step among the decrease buttons.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PitchDecreaseOneClickListener implements View.OnClickListener {
    final PitchActivity activity;

    PitchDecreaseOneClickListener(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.adjustPitch(-1.0f);
    }
}
