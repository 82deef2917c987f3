/*
 * Asks for the soft keyboard on the dialog window each time the input field gains focus; losing
 * focus changes nothing.
 */
package com.beldazo.android.player_jb.base;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager.LayoutParams;

final class SoftInputFocusListener implements OnFocusChangeListener {
	final InputDialogFragment owner;
	final Dialog dialog;
	SoftInputFocusListener(final InputDialogFragment fragment, final Dialog target) {
		owner = fragment; dialog = target;
	}
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// show Input method
		if(hasFocus){
			// SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the input method whenever this dialog
			// window gets input focus.
			dialog.getWindow().setSoftInputMode(
					LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
