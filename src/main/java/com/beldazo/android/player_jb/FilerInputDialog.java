/*
 * Text-input dialog for the file browser. The factory stores id 2 with the title, hint and value,
 * and the entered text goes with that id to FilerActivity.onTextEntered.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.InputDialogFragment;

public final class FilerInputDialog extends InputDialogFragment {

	public static FilerInputDialog newInstance(String title, String hint, String value) {
		FilerInputDialog fragment = new FilerInputDialog();
        fragment.putDialogArgs(2, title, hint, value);
        return fragment;
	}
	
	@Override
	protected final void onValueEntered(int id, String value) {
		FilerActivity activity = (FilerActivity) getActivity();
		FilerActivity.onTextEntered(activity, id, value);
	}

}
