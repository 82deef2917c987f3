package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseFragment;

public final class PlayerSeekTask extends BaseFragment {
	/**
	 * On confirmation, the player seeks to zero. The host must be a PlayerActivity, or the cast
	 * fails.
	 */
	@Override
	protected final void onConfirm() {
		((PlayerActivity)getHostActivity()).seekTo(0L);
	}
}
