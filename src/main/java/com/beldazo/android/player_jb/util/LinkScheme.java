/*
 * Selects whether StoreLauncher builds a market: URI or an https store page URI.
 */
package com.beldazo.android.player_jb.util;

public enum LinkScheme {
	MARKET,
	HTTPS
}
