/*
 * Text-input dialog whose factory stores id 2 with the title, hint and initial value in the dialog
 * arguments. The entered text and that id go to EqualizerActivity.onNameEntered.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.InputDialogFragment;

public final class EqualizerInputDialog extends InputDialogFragment {

	public static EqualizerInputDialog newInstance(String title, String hint, String value) {
        EqualizerInputDialog fragment = new EqualizerInputDialog();
        fragment.putDialogArgs(2, title, hint, value);
        return fragment;
	}
	
	@Override
	protected final void onValueEntered(int id, String value) {
		// The cast requires an EqualizerActivity host; any other host activity throws
		// ClassCastException here.
		EqualizerActivity activity = (EqualizerActivity) getActivity();
		EqualizerActivity.onNameEntered(activity, id, value);
	}

}
