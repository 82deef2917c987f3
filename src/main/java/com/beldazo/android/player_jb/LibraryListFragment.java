package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseListFragment;

public final class LibraryListFragment extends BaseListFragment {

    public LibraryListFragment()
    {
    }

    public static LibraryListFragment newInstance(String s)
    {
        LibraryListFragment librarylistfragment = new LibraryListFragment();
        // The first argument is fixed at 2; s is passed through as is.
        librarylistfragment.putDialogArgs(2, s);
        return librarylistfragment;
    }

    @Override
    protected final void onChosen(int i)
    {
        // The host must be a LibraryActivity, or the cast throws ClassCastException.
        LibraryActivity.access$1600((LibraryActivity)getActivity(), i);
    }

    @Override
    protected final void onAltChosen(int i)
    {
    }
}
