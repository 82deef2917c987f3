package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseDialogFragment;

/** ボリュームダイアログフラグメント */
public final class VolumeDialogFragment extends BaseDialogFragment {

	/**
	 * The request code is always 0, so onReverbPresetSelected receives 0 together with the index of
	 * the chosen item.
	 */
	public static VolumeDialogFragment newInstance(final String title, final String[] items) {
	    final VolumeDialogFragment fragment = new VolumeDialogFragment();
	    fragment.configure(0, title, items);
	    return fragment;
	}

	@Override
	protected final void onItemSelected(final int requestCode, final int which) {
		final VolumeActivity activity = (VolumeActivity) getActivity();
	    activity.onReverbPresetSelected(requestCode, which);
	}
}
