/*
 * Picks which app's store page StoreLauncher opens, one package per constant.
 */
package com.beldazo.android.player_jb.util;

public enum StoreApp {
	UNLOCK,
	IMPORTER,
	JB,
	CLASSIC,
	LITE
}
