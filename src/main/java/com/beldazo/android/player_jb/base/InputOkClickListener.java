/*
 * When the positive button is clicked, passes the field's current text and the id captured at
 * construction to the owning fragment's onValueEntered.
 */
package com.beldazo.android.player_jb.base;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputOkClickListener implements DialogInterface.OnClickListener {
	final InputDialogFragment owner;
	final EditText input;
	final int exeId;
	InputOkClickListener(final InputDialogFragment fragment, EditText text, final int i) {
		owner = fragment; input = text; exeId = i;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String text = input.getText().toString();
		owner.onValueEntered(exeId, text);
	}
}
