/*
 * Click listener that closes the WorkaroundActivity it was built with; the clicked view is
 * ignored.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class CloseWorkaroundClickListener implements View.OnClickListener {
    final WorkaroundActivity activity;
    CloseWorkaroundClickListener(WorkaroundActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
