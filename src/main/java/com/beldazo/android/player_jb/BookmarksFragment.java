/*
 * Input dialog that passes the entered text to BookmarksActivity.updateComment for its host;
 * newInstance sets request code 1 with the given title and label.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.InputDialogFragment;

public final class BookmarksFragment extends InputDialogFragment
{
	public static BookmarksFragment newInstance(String title, String label)
	{
		BookmarksFragment fragment = new BookmarksFragment();
		fragment.putDialogArgs(1, title, label, null);
		return fragment;
	}
	
	@Override
	protected final void onValueEntered(int requestCode, String value)
	{
		// The cast requires the host to be a BookmarksActivity, or a ClassCastException is thrown.
		BookmarksActivity activity = (BookmarksActivity) getActivity();
		BookmarksActivity.updateComment(activity, value);
	}
}
