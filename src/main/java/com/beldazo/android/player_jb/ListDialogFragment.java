/*
 * Shows a titled list of choices and reports the chosen index, with tag 0, to
 * HistoryActivity.onLongClickDialogResult.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseDialogFragment;

public final class ListDialogFragment extends BaseDialogFragment
{
	/**
	 * Android needs a public no-argument constructor to recreate the fragment.
	 */
	public ListDialogFragment ()
	{
	}

	public static ListDialogFragment newInstance (final String   title, 
                                                 final String[] items)
	{
		final ListDialogFragment frag = new ListDialogFragment ();

		frag.configure (0, title, items);

		return (frag);
	}

	@Override
	protected final void onItemSelected (final int tag, final int which)
	{
		// The cast requires the hosting activity to be a HistoryActivity.
		final HistoryActivity        activity = (HistoryActivity) this.getActivity ();

		HistoryActivity.onLongClickDialogResult (activity, tag, which);
	}
}
