/*
 * Step sizes for the playback position buttons, coarsest first.
 */
package com.beldazo.android.player_jb.widget;

enum PositionUnit {
	HOUR, MINUTE, SECOND, MSEC;
}
