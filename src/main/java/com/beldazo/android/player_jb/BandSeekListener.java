/*
 * Applies a seek bar's position as the level of one equalizer band on the activity's bound player.
 * When the user drags the bar, it also posts that level in decibels as a message.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;
import android.widget.SeekBar;

final class BandSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final EqualizerActivity activity;
	final int band;
	final int offset;
	
	BandSeekListener(EqualizerActivity activity, int offset, int band)
	{
		this.activity = activity;
		this.offset = offset;
		this.band = band;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Progress starts at zero, so offset shifts it into the band's level range; with offset
		// -1500 and progress 1200 the level is -300.
		int value = this.offset + progress;
		
		try
		{
			this.activity.player.setEqualizerBandLevel(this.band, value);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		
		if (fromUser)
		{
			// The level is divided by 100 for display, so -300 is shown as -3.00 db.
			String text = String.format(MyApp.getLocale(), "%+.2f db", (double) value / 100.0);
			MyApp.postMessage(text, 0);
		}
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
