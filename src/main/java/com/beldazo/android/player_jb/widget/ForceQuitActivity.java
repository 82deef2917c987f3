package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.os.Bundle;

/**
 * Force-quit screen: ForceQuitTask stops the player service on its own thread, then finishes this
 * activity.
 */
public class ForceQuitActivity extends Activity {

	/**
	 * An interrupted sleep is only logged.
	 */
	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Thread(new ForceQuitTask(this)).start();
	}
}
