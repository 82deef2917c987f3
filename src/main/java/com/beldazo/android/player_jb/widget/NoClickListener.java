/*
 * No button listener that closes YesNoActivity without calling its confirm callback.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class NoClickListener implements View.OnClickListener {
    final YesNoActivity activity;
    NoClickListener(YesNoActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
