/*
 * Base fragment for the pitch screen whose drawer-slide hook does nothing.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseFragment;

public final class PitchFragment extends BaseFragment {
    protected final void onDrawerSlideDone() {
    }
}
