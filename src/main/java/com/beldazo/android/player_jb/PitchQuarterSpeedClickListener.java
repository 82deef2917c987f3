/*
 * On each click, calls PitchActivity.adjustPitch with 0.25; the listener keeps no state besides
 * the activity.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class PitchQuarterSpeedClickListener implements android.view.View.OnClickListener {

    final PitchActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.adjustPitch(0.25F);
    }

    PitchQuarterSpeedClickListener(PitchActivity pitchactivity)
    {
        activity = pitchactivity;
    }
}
