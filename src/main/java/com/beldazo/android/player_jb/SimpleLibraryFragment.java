/*
 * A BaseFragment subclass whose onDrawerSlideDone is empty, so it adds no behaviour of its own.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseFragment;

public final class SimpleLibraryFragment extends BaseFragment {

    public SimpleLibraryFragment()
    {
    }

    @Override
    protected final void onDrawerSlideDone()
    {
    }
}
