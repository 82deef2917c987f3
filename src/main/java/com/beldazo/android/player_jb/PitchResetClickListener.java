/*
 * On each click, calls PitchActivity.adjustPitch with 1.0; the listener keeps no state besides the
 * activity.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PitchResetClickListener implements android.view.View.OnClickListener {

    final PitchActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.adjustPitch(1.0F);
    }

    PitchResetClickListener(PitchActivity pitchactivity)
    {
        activity = pitchactivity;
    }
}
