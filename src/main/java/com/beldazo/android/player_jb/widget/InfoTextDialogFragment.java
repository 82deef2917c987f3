/*
 * Text input dialog, created with dialog id 1, a title, a message and prefilled text. It passes
 * the entered value to SongInfoBrowserActivity's onNewPlaylistResult.
 */
package com.beldazo.android.player_jb.widget;

import com.beldazo.android.player_jb.base.InputDialogFragment;

public final class InfoTextDialogFragment extends InputDialogFragment {
    public static InfoTextDialogFragment newInstance(String title, String message, String prefill) {
        InfoTextDialogFragment frag = new InfoTextDialogFragment();
        frag.putDialogArgs(1, title, message, prefill);
        return frag;
    }

    @Override
    protected final void onValueEntered(int id, String value) {
        // The host must be a SongInfoBrowserActivity, or this cast fails.
        SongInfoBrowserActivity activity = (SongInfoBrowserActivity) getActivity();
        SongInfoBrowserActivity.onNewPlaylistResult(activity, id, value);
    }
}
