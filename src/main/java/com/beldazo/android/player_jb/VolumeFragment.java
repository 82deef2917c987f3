/*
 * A BaseFragment whose drawer-slide-done hook does nothing.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseFragment;

public final class VolumeFragment extends BaseFragment {

	@Override
	protected final void onDrawerSlideDone() {
	}
}
