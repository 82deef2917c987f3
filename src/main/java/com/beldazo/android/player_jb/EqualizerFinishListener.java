/*
 * Click listener that closes the equalizer screen by calling finish on the activity it was given.
 */
package com.beldazo.android.player_jb;

import android.view.View;

final class EqualizerFinishListener implements View.OnClickListener
{
	final EqualizerActivity activity;
	
	EqualizerFinishListener(EqualizerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		this.activity.finish();
	}
}
