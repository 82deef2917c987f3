/*
 * Choice dialog built from an id, a key and option labels. The chosen index goes with the id to
 * FilerActivity.onOptionSelected, so the host must be a FilerActivity.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseDialogFragment;

public final class OptionDialog extends BaseDialogFragment {

	public static OptionDialog newInstance(int id, String key, String[] options) {
        OptionDialog fragment = new OptionDialog();
        fragment.configure(id, key, options);
        return fragment;
	}
	
	@Override
	protected final void onItemSelected(int id, int selected) {
		FilerActivity activity = (FilerActivity) getActivity();
		FilerActivity.onOptionSelected(activity, id, selected);
	}

}
