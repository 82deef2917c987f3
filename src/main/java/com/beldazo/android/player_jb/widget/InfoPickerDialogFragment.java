package com.beldazo.android.player_jb.widget;

import com.beldazo.android.player_jb.base.BaseDialogFragment;

public final class InfoPickerDialogFragment extends BaseDialogFragment {
    /**
     * Dialog id 0 is the picker. The id and the chosen index are passed to onPlaylistChosen.
     */
    public static InfoPickerDialogFragment newInstance(String title, String[] items) {
        InfoPickerDialogFragment frag = new InfoPickerDialogFragment();
        frag.configure(0, title, items);
        return frag;
    }

    @Override
    protected final void onItemSelected(int id, int which) {
        // The host must be a SongInfoBrowserActivity, or this cast fails.
        SongInfoBrowserActivity activity = (SongInfoBrowserActivity) getActivity();
        SongInfoBrowserActivity.onPlaylistChosen(activity, id, which);
    }
}
