/*
 * Full-screen notice screen that the back key cannot close, leaving the close button as its way
 * out. It applies locale and theme before creation, sets its title, registers itself with MyApp
 * and reports a screen view on each start.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.ThemeManager;

public class WorkaroundActivity extends Activity {

	// analytics
	private Analytics sessionTracker = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale((Context)this);
		setTheme(ThemeManager.getThemeResId());
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workaround_activity);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// UI initialization
		setTitle(R.string.query_workaround);
		// The window is stretched to the full screen size.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		((Button)findViewById(R.id.close)).setOnClickListener(new CloseWorkaroundClickListener(this));
		
		// analytics
		sessionTracker = new Analytics();
		
		MyApp.registerActivity(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The tracker is created in onCreate, which always runs before onStart, so it is never
		// null here; each return to the screen is tracked again.
		sessionTracker.trackScreen(this);
	}
	
	@Override
	protected void onStop() {
		sessionTracker.noOp();
		super.onStop();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key-down events are consumed before the activity's own key handling sees them, so
		// back does not close this screen; every other event passes on.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
