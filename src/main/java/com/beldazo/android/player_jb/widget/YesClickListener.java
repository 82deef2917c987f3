/*
 * Yes button listener that runs the static YesNoActivity.callback, when one is set, and then
 * closes the activity.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class YesClickListener implements View.OnClickListener {
    final YesNoActivity activity;
    YesClickListener(YesNoActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        if (YesNoActivity.callback != null)
            YesNoActivity.callback.onConfirm();
        activity.finish();
    }
}
