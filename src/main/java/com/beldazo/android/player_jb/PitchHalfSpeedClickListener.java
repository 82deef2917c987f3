/*
 * On each click, calls PitchActivity.adjustPitch with 0.5; the listener keeps no state besides the
 * activity.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PitchHalfSpeedClickListener implements android.view.View.OnClickListener {

    final PitchActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.adjustPitch(0.5F);
    }

    PitchHalfSpeedClickListener(PitchActivity pitchactivity)
    {
        activity = pitchactivity;
    }
}
