/*
 * Click listener that clears any posted message and moves every band seek bar to one common
 * progress.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.SeekBar;

final class ResetBandsListener implements View.OnClickListener
{
	final EqualizerActivity activity;
	final int count;
	final int defaultValue;
	
	ResetBandsListener(EqualizerActivity activity, int defaultValue, int count)
	{
		this.activity = activity;
		this.defaultValue = defaultValue;
		this.count = count;
	}
	
	@Override
	public final void onClick(View view)
	{
		MyApp.postEmptyMessage();
		// Progress is the magnitude of defaultValue, so -1500 gives 1500; count must not exceed
		// the number of bars in bandSeekBars.
		int progress = Math.abs(this.defaultValue);
		
		for (int i = 0; i < this.count; ++i)
		{
			SeekBar seekBar = (SeekBar) this.activity.bandSeekBars.get(i);
			seekBar.setProgress(progress);
		}
	}
}
