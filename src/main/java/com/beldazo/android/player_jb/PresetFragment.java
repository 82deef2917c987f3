/*
 * List dialog whose selection is forwarded to EqualizerActivity.onListItemSelected together with
 * the index the dialog was configured with, so that one fragment class can serve several lists.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseDialogFragment;

import java.util.List;

public final class PresetFragment extends BaseDialogFragment {
    public static PresetFragment newInstance(int index, String title, List<String> values) {
        PresetFragment fragment = new PresetFragment();
        // The list is copied into an array sized to its length.
        fragment.configure(index, title, (String[]) values.toArray(new String[values.size()]));
        return fragment;
    }

    public static PresetFragment newInstanceFromArray(String title, String[] values) {
        PresetFragment fragment = new PresetFragment();
        // Dialogs built from an array always use index 3.
        fragment.configure(3, title, values);
        return fragment;
    }

    @Override
    protected final void onItemSelected(int index, int value) {
        EqualizerActivity activity = (EqualizerActivity) getActivity();
        EqualizerActivity.onListItemSelected(activity, index, value);
    }
}
