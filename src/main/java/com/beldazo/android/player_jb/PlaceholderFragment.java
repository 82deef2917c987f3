package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseFragment;

/**
 * Confirming this fragment has no effect, since onConfirm is empty.
 */
public final class PlaceholderFragment extends BaseFragment
{
	@Override
	protected final void onConfirm()
	{
	
	}
}
