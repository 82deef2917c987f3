/*
 * Click listener that opens VolumeActivity and then finishes the equalizer activity, so the volume
 * screen replaces it on the back stack.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.view.View;

final class EqualizerVolumeListener implements View.OnClickListener {
    final EqualizerActivity activity;

    EqualizerVolumeListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, VolumeActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
