/*
 * Dialog-style activity showing a title, a message and yes/no buttons, all configured through
 * static setters before launch. Any value left null keeps the layout's default, and the message
 * view is made visible only when a message is set. Nothing here resets the static values or the
 * callback, so they carry over to the next launch unless overwritten.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.ThemeManager;

/**
 * Activity to prompt the user for a binary choice
 */
public class YesNoActivity extends Activity {

	// prompt parameters
	private static String dialogTitle = null;
	/**
	 * Each static value applies to every instance created later, not only the next one.
	 */
	private static String dialogMessage = null;
	private static String yesLabel = null;
	private static String noLabel = null;
	/**
	 * The setters store into statics that onCreate reads, so they must be called before the
	 * activity starts; the last value set wins.
	 */
	public static void setDialogTitle(String value) { dialogTitle = value; }
	public static void setDialogMessage(String value) { dialogMessage = value; }
	public static void setYesLabel(String value) { yesLabel = value; }
	public static void setNoLabel(String value) { noLabel = value; }
	
	// callback
	static YesNoListener callback = null;
	/**
	 * Stored statically for the button listeners, which also keeps the listener object reachable
	 * after the activity closes.
	 */
	public static void setCallback(YesNoListener value) { callback = value; }
	
	// UI controls
	private TextView messageView = null;
	private Button yesButton = null;
	private Button noButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// apply preferences
		MyApp.applyLocale((Context)this);
		setTheme(ThemeManager.getThemeResId());
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yes_no_activity);
		
		// volume keys control the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// layout settings
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// controls
		messageView = (TextView)findViewById(R.id.info);
		yesButton = (Button)findViewById(R.id.yes);
		noButton = (Button)findViewById(R.id.no);
		
		// set attributes
		if (dialogTitle != null) {
			setTitle(dialogTitle);
		}
		if (dialogMessage != null) {
			messageView.setText(dialogMessage);
			// Made visible only here, so a launch with no message keeps the layout's visibility
			// for this view.
			messageView.setVisibility(View.VISIBLE);
		}
		if (yesLabel != null) {
			yesButton.setText(yesLabel);
		}
		if (noLabel != null) {
			noButton.setText(noLabel);
		}
		
		// connect listeners
		yesButton.setOnClickListener(new YesClickListener(this));
		noButton.setOnClickListener(new NoClickListener(this));
	}
	
	/**
	 * These lifecycle overrides only call through to the base class.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
