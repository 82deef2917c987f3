package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseFragment;

/**
 * A drawer slide has no effect here, since onDrawerSlideDone is empty.
 */
public final class PlaceholderFragment extends BaseFragment
{
	@Override
	protected final void onDrawerSlideDone()
	{
	
	}
}
