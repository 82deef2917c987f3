/*
 * Shows a one-field text input dialog and hands the entered text back with a caller-chosen id.
 * Callers store the id, title, initial text and positive label with putDialogArgs before the
 * dialog is shown, because onCreateDialog reads them back from getArguments(). onCreateDialog
 * builds an AlertDialog around one EditText, attaches InputOkClickListener to the positive button
 * and attaches SoftInputFocusListener to the field. Subclasses get the result in onValueEntered
 * and can use the id to tell several inputs apart.
 */
package com.beldazo.android.player_jb.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.ThemeManager;

public abstract class InputDialogFragment extends DialogFragment {

	protected abstract void onValueEntered(final int exeId, final String value);
	
	public final void putDialogArgs(final int exeId, final String title,
			final String defValue, final String btnPos) {
		Bundle args = new Bundle();
		args.putInt("exeid", exeId);
		args.putString("title", title);
		args.putString("defvalue", defValue);
		args.putString("positive", btnPos);
		// The negative label is always stored as null, so onCreateDialog always falls back to the
		// cancel string.
		args.putString("negative", null);
		setArguments(args);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		final int exeId = args.getInt("exeid");
		String title = args.getString("title");
		String defValue = args.getString("defvalue");
		String btnPos = args.getString("positive");
		String btnNeg = args.getString("negative");
		if (null == defValue) defValue = "";
		if (null == btnPos) btnPos = getString(R.string.btn_ok);
		if (null == btnNeg) btnNeg = getString(R.string.btn_cancel);

		EditText input = new EditText(getActivity());

		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity(),
				ThemeManager.getDialogTheme()
		);

		builder.setTitle(title);
		builder.setView(input);
		builder.setPositiveButton(btnPos, new InputOkClickListener(this, input, exeId));
		builder.setNegativeButton(btnNeg, null);

		AlertDialog dialog = builder.create();

		input.setText(defValue);
		// Selecting the initial text lets the first keystroke replace it.
		input.selectAll();
		input.setOnFocusChangeListener(new SoftInputFocusListener(this, dialog));

		return dialog;
	}

}
