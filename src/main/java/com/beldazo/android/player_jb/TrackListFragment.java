/*
 * A BaseDialogFragment that newInstance configures with an int, a string and a string array. When
 * an item is chosen, both ints go to LibraryActivity.onListDialogItemSelected along with the host
 * activity.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseDialogFragment;

public final class TrackListFragment extends BaseDialogFragment {

    public TrackListFragment()
    {
    }

    public static TrackListFragment newInstance(int i, String s, String as[])
    {
        TrackListFragment tracklistfragment = new TrackListFragment();
        tracklistfragment.configure(i, s, as);
        return tracklistfragment;
    }

    @Override
    protected final void onItemSelected(int i, int j)
    {
        LibraryActivity.onListDialogItemSelected((LibraryActivity)getActivity(), i, j);
    }
}
