package com.beldazo.android.player_jb;

import android.view.View;

/**
 * Delegates every click to the activity's player presets dialog.
 */
final class EqualizerRefreshListener implements View.OnClickListener {
    final EqualizerActivity activity;

    EqualizerRefreshListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EqualizerActivity.showPlayerPresetsDialog(this.activity);
    }
}
