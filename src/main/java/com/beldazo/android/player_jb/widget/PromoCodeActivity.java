/*
 * Shows a title-less dialog for entering a promo code: OK hands the edit field to an unlock
 * listener, and Cancel gets a close listener. Locale and theme are applied before super.onCreate,
 * and the window is stretched to full width with its height wrapping the content.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.ThemeManager;

public class PromoCodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		this.setTheme(ThemeManager.getButtonDrawable());
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_promo_code);
		// While this window has focus, the hardware volume keys adjust music volume.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		EditText editText = (EditText)this.findViewById(R.id.promoEdit);

		Button okButton = (Button)this.findViewById(R.id.okButton);
		okButton.setOnClickListener(new PromoCodeUnlockListener(this, editText));

		Button cancelButton = (Button)this.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new PromoCodeCloseListener(this));
	}
}
