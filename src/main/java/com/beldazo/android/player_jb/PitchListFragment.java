package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseDialogFragment;

/**
 * Pitch dialog whose chosen item is sent to the hosting PitchActivity's applyDialogValue.
 */
public final class PitchListFragment extends BaseDialogFragment {
    /**
     * The host must be a PitchActivity, or the cast throws ClassCastException.
     */
    protected final void onItemSelected(int option, int position) {
        ((PitchActivity) getActivity()).applyDialogValue(option, position);
    }

    public static PitchListFragment newInstance(String title, String[] entries) {
        PitchListFragment fragment = new PitchListFragment();
        // Every instance is configured with option 0, so applyDialogValue receives 0 with the
        // picked position.
        fragment.configure(0, title, entries);
        return fragment;
    }
}
