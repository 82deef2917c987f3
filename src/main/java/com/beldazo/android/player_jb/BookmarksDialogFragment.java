/*
 * Builds a BaseDialogFragment list dialog with request code 0 and forwards each selection to the
 * static BookmarksActivity.onDialogItemSelected.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseDialogFragment;

/** 選択ダイアログフラグメント */
public final class BookmarksDialogFragment extends BaseDialogFragment {

	public static BookmarksDialogFragment newInstance(
			final String title, final String[] items) {
	    BookmarksDialogFragment fragment = new BookmarksDialogFragment();
	    fragment.configure(0, title, items);
	    return fragment;
	}

	@Override
	protected final void onItemSelected(final int requestCode, final int which) {
		// The cast requires the host activity to be a BookmarksActivity; any other host throws
		// ClassCastException here.
		BookmarksActivity activity = (BookmarksActivity) getActivity();
	    BookmarksActivity.onDialogItemSelected(activity, requestCode, which);
	}
}
