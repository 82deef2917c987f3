package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseFragment;

public final class PlayerSeekTask extends BaseFragment {
	/**
	 * When the drawer slides, the popups are closed at once. The host must be a PlayerActivity, or
	 * the cast fails.
	 */
	@Override
	protected final void onDrawerSlideDone() {
		PlayerActivity.disableSkipButtonsFor((PlayerActivity)getActivity(), 0L);
	}
}
