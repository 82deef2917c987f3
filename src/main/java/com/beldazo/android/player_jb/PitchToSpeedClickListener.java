/*
 * Switches from the pitch screen to SpeedActivity on click, finishing PitchActivity after starting
 * the new screen so it does not stay behind it.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class PitchToSpeedClickListener implements android.view.View.OnClickListener {

    final PitchActivity activity;

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, SpeedActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    PitchToSpeedClickListener(PitchActivity pitchactivity)
    {
        activity = pitchactivity;
    }
}
