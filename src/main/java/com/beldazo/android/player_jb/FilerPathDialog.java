package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseListFragment;

public final class FilerPathDialog extends BaseListFragment {

	/**
	 * Confirmation dialog; a confirm sends its id to FilerActivity and a cancel is ignored.
	 */
	public static FilerPathDialog newInstance(String path) {
        FilerPathDialog fragment = new FilerPathDialog();
        fragment.configure(3, path);
        return fragment;
	}

	@Override
	protected final void onPositiveClick(int index) {
		// The host must be a FilerActivity, or this cast throws.
		FilerActivity activity = (FilerActivity) getActivity();
		FilerActivity.onDialogConfirmed(activity, index);
	}

	@Override
	protected final void onNegativeClick(int index) {
		
	}

}
