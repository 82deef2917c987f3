/*
 * Click listener that closes the VersionActivity it was built with; the clicked view is not used.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class CloseVersionClickListener implements View.OnClickListener {
    final VersionActivity activity;
    CloseVersionClickListener(VersionActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
