/*
 * Click listener on VersionActivity that opens the store entry for StoreApp.JB through
 * StoreLauncher; the clicked view is not used.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

import com.beldazo.android.player_jb.util.StoreApp;
import com.beldazo.android.player_jb.util.StoreLauncher;

final class JbLinkClickListener implements View.OnClickListener {
    final VersionActivity activity;
    JbLinkClickListener(VersionActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        StoreLauncher.openStore(activity, StoreApp.JB);
    }
}
