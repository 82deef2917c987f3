/*
 * Both helpers read the live display; getScreenSize fills a new Point from the default display.
 */
package com.beldazo.android.player_jb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

/**
 * Converts dp to pixels and reads the screen size.
 */
public final class DisplayUtil
{
	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the int cast rounds half up for positive values: 3 dp at density 1.5
		// gives 4.5 + 0.5, which casts to 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static Point getScreenSize(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}
}
