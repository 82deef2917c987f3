/*
 * Text-input dialog built with request code 2 and a title, hint and starting value. The entered
 * text goes back with that code to SearchResultActivity.onDialogTextEntered, so the host must be a
 * SearchResultActivity.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.InputDialogFragment;

public final class SearchQueryFragment extends InputDialogFragment {
	public static SearchQueryFragment newInstance(String title, String hint,
			String value) {
		SearchQueryFragment fragment = new SearchQueryFragment();
		fragment.putDialogArgs(2, title, hint, value);
		return fragment;
	}

	@Override
	protected final void onValueEntered(int requestCode, String value) {
		SearchResultActivity.onDialogTextEntered(
				(SearchResultActivity) getActivity(), requestCode, value);
	}
}
