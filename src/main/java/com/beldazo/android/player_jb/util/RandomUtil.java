/*
 * Returns a pseudo-random int from 0 to 99, using a new Random seeded with the current time on
 * each call.
 */
package com.beldazo.android.player_jb.util;

import java.util.Random;

public final class RandomUtil
{
	public static int nextRandom()
	{
		final Random random = new Random(System.currentTimeMillis());
		return random.nextInt(100);
	}
}
