/*
 * Dialog-style screen showing version information with a tappable link. It applies locale and
 * theme, sizes the window to 318 dp wide with content height, renders the link text as an HTML
 * anchor, and wires its two buttons to their listeners.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.DisplayUtil;
import com.beldazo.android.player_jb.util.ThemeManager;

public class VersionActivity extends Activity {

	/**
	 * Recreate the UI
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// apply preferences
		MyApp.applyLocale((Context)this);
		// The theme is set before super.onCreate so it applies to the layout inflated below.
		setTheme(ThemeManager.getThemeResId());
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prompt_version);
		
		// volume keys control the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// 318 dp is converted to pixels for the current display density; the height wraps the
		// content.
		getWindow().setLayout(DisplayUtil.dpToPx(this, 318), LayoutParams.WRAP_CONTENT);
		setTitle(R.string.version_menu);
		
		// link
		TextView linkView = (TextView)findViewById(R.id.jb_link);
		// The anchor is built as HTML with the string resource as link text; the
		// LinkMovementMethod set below makes it respond to taps.
		linkView.setText(Html.fromHtml(String.format(MyApp.getLocale(), "<a href=\"%s\">%s</a>", "https://player.example/", getString(R.string.jb_link))));
		linkView.setMovementMethod(LinkMovementMethod.getInstance());
		
		// UI controls
		((Button)findViewById(R.id.jb_close)).setOnClickListener(new JbLinkClickListener(this));
		((Button)findViewById(R.id.close)).setOnClickListener(new CloseVersionClickListener(this));
	}
}
