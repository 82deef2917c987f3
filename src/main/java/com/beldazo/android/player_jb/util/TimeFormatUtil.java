/*
 * Formats a millisecond position as m:ss, or as h:mm:ss when the total duration is one hour or
 * more, using the app locale.
 */
package com.beldazo.android.player_jb.util;

import com.beldazo.android.player_jb.MyApp;

public final class TimeFormatUtil
{
	public static boolean
	isOverOneHour(long totalDuration)
	{
		// True from 3600000 ms upward; 3599999 ms gives false.
		final boolean isOverOneHour = (totalDuration / 3600000L) > 0L;
		return isOverOneHour;
	}
	
	public static long
	getMinutesPart(long position)
	{
		return ((position % 3600000L) / 60000L);
	}
	
	public static long
	getSecondsPart(long position)
	{
		return ((position % 60000L) / 1000L);
	}
	
	public static String
	formatDuration(long totalDuration, long position)
	{
		String fmt = null;
		
		long hoursPart = 0L;
		final long minutesPart = TimeFormatUtil.getMinutesPart(position);
		final long secondsPart = TimeFormatUtil.getSecondsPart(position);
		
		if (isOverOneHour(totalDuration)) {
			// For example, position 3725000 gives 1 hour, 2 minutes (125000 / 60000) and 5
			// seconds, shown as "1:02:05".
			hoursPart = position / 3600000L;
		}
		
		if (isOverOneHour(totalDuration)) {
			fmt = String.format(MyApp.getLocale(), "%d:%02d:%02d",
								hoursPart, minutesPart, secondsPart);
		} else {
			fmt = String.format(MyApp.getLocale(), "%d:%02d",
				 minutesPart, secondsPart);
		}
		
		return fmt;
	}
}
