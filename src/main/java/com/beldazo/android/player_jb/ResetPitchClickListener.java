/*
 * Resets the pitch by committing 0 through updatePitch with true as its second argument.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class ResetPitchClickListener implements View.OnClickListener {
    final PitchActivity activity;

    ResetPitchClickListener(PitchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.updatePitch(0.0f, true);
    }
}
