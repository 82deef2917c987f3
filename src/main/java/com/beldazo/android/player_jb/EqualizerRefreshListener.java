package com.beldazo.android.player_jb;

import android.view.View;

/**
 * Delegates every click to the activity's refreshEqualizer.
 */
final class EqualizerRefreshListener implements View.OnClickListener {
    final EqualizerActivity activity;

    EqualizerRefreshListener(EqualizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.refreshEqualizer();
    }
}
