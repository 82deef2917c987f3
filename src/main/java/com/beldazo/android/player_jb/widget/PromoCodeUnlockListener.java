/*
 * Handles the unlock button of PromoCodeActivity. Empty input is ignored. Input equal to the fixed
 * code sets the pr1_enabled preference, posts a long message and closes the activity. Any other
 * input posts a short message and leaves the activity open.
 */
package com.beldazo.android.player_jb.widget;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldazo.android.player_jb.MyApp;

final class PromoCodeUnlockListener implements View.OnClickListener {

	final PromoCodeActivity activity;
	final EditText input;

	PromoCodeUnlockListener(PromoCodeActivity self, EditText editText) {
		activity = self;
		input = editText;
	}

	@Override
	public final void onClick(View v) {
		String code = this.input.getText().toString();
		// An empty field produces no message at all.
		if (!"".equals(code)) {
			if ("22360679".equals(code)) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
				editor.putBoolean("pr1_enabled", true);
				// commit() writes synchronously, so the flag is stored before the message and
				// finish() run.
				editor.commit();
				MyApp.postMessageRes(2131231127, Toast.LENGTH_LONG);
				activity.finish();
			} else {
				MyApp.postMessageRes(2131231128, Toast.LENGTH_SHORT);
			}
		}
	}
}
