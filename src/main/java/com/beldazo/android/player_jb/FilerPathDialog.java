package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseListFragment;

public final class FilerPathDialog extends BaseListFragment {

	/**
	 * Path list dialog; the chosen index goes to FilerActivity and long presses are ignored.
	 */
	public static FilerPathDialog newInstance(String path) {
        FilerPathDialog fragment = new FilerPathDialog();
        fragment.putDialogArgs(3, path);
        return fragment;
	}

	@Override
	protected final void onItemSelected(int index) {
		// The host must be a FilerActivity, or this cast throws.
		FilerActivity activity = (FilerActivity) getActivity();
		activity.actionPathSelected(index);
	}

	@Override
	protected final void onItemLongSelected(int index) {
		
	}

}
