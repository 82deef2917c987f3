/*
 * An InputDialogFragment whose newInstance stores its four arguments through putDialogArgs. The
 * entered value and its int code go to LibraryActivity.onTextDialogResult, so the host activity
 * must be a LibraryActivity.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.InputDialogFragment;

public final class PlaylistFragment extends InputDialogFragment {

    public PlaylistFragment()
    {
    }

    public static PlaylistFragment newInstance(int i, String s, String s1, String s2)
    {
        PlaylistFragment playlistfragment = new PlaylistFragment();
        playlistfragment.putDialogArgs(i, s, s1, s2);
        return playlistfragment;
    }

    @Override
    protected final void onValueEntered(int i, String s)
    {
        LibraryActivity.onTextDialogResult((LibraryActivity)getActivity(), i, s);
    }
}
