/*
 * List dialog for FolderListActivity that forwards the picked item index, with its dialog id, to
 * the activity's static onDialogResult.
 */
package com.beldazo.android.player_jb.widget;

import com.beldazo.android.player_jb.base.BaseDialogFragment;

public final class FolderPickerDialogFragment extends BaseDialogFragment {
    /**
     * Dialog id 0. The selection goes to the host's onDialogResult.
     */
    public static FolderPickerDialogFragment newInstance(String title, String[] items) {
        FolderPickerDialogFragment frag = new FolderPickerDialogFragment();
        frag.configure(0, title, items);
        return frag;
    }

    @Override
    protected final void onItemSelected(int id, int which) {
        // The host must be a FolderListActivity; any other host fails this cast with
        // ClassCastException.
        FolderListActivity activity = (FolderListActivity) getActivity();
        FolderListActivity.onDialogResult(activity, id, which);
    }
}
