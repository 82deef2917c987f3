/*
 * Makes BaseFragment concrete, with a drawer slide completion hook that does nothing.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseFragment;

public final class PlainBaseActivity extends BaseFragment 
{
	@Override
	protected final void onDrawerSlideDone () 
	{
	}
}
