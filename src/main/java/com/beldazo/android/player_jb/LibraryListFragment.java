/*
 * A BaseListFragment that newInstance configures with 2 and the given string. A positive click
 * forwards its int and the host LibraryActivity to onPlaylistDeleteResult; a negative click does
 * nothing.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseListFragment;

public final class LibraryListFragment extends BaseListFragment {

    public LibraryListFragment()
    {
    }

    public static LibraryListFragment newInstance(String s)
    {
        LibraryListFragment librarylistfragment = new LibraryListFragment();
        librarylistfragment.configure(2, s);
        return librarylistfragment;
    }

    @Override
    protected final void onPositiveClick(int i)
    {
        LibraryActivity.onPlaylistDeleteResult((LibraryActivity)getActivity(), i);
    }

    @Override
    protected final void onNegativeClick(int i)
    {
    }
}
