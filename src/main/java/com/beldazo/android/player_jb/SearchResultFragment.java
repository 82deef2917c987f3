/*
 * Item-picker dialog built from a caller-chosen request code, title and item array. The chosen
 * position goes back with that code to SearchResultActivity.onDialogItemSelected, so the host must
 * be a SearchResultActivity.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseDialogFragment;

public final class SearchResultFragment extends BaseDialogFragment {
	public static SearchResultFragment newInstance(int requestCode,
			String title, String[] items) {
		SearchResultFragment fragment = new SearchResultFragment();
		fragment.configure(requestCode, title, items);
		return fragment;
	}

	@Override
	protected final void onItemSelected(int requestCode, int pos) {
		SearchResultActivity.onDialogItemSelected(
				(SearchResultActivity) getActivity(), requestCode, pos);
	}
}
