/*
 * One-method callback that passes a picked string to onPicked.
 */
package com.beldazo.android.player_jb.widget;

public interface StringCallback {
	
	public void onPicked(String selection);
}
