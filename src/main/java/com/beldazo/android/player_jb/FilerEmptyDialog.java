package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseFragment;

public final class FilerEmptyDialog extends BaseFragment {

	/**
	 * This fragment has nothing to load.
	 */
	@Override
	protected final void onDrawerSlideDone() {

	}

}
