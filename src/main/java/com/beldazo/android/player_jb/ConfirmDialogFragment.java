/*
 * Confirmation dialog with request code 0. Its positive button calls SettingFragment.enableOptions
 * and its negative button calls SettingFragment.disableOptions on the fragment found in
 * android.R.id.content, so that container must hold a SettingFragment. Any other request code does
 * nothing.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.base.BaseListFragment;

public final class ConfirmDialogFragment extends BaseListFragment {
	public static ConfirmDialogFragment newInstance(String title) {
		ConfirmDialogFragment fragment = new ConfirmDialogFragment();
		fragment.configure(0, title);
		return fragment;
	}

	@Override
	protected final void onNegativeClick(int requestCode) {
		switch (requestCode) {
		case 0:
			SettingFragment.disableOptions(
					(SettingFragment) getFragmentManager().findFragmentById(
							android.R.id.content));
			break;
		}
	}

	@Override
	protected final void onPositiveClick(int requestCode) {
		switch (requestCode) {
		case 0:
			SettingFragment.enableOptions(
					(SettingFragment) getFragmentManager().findFragmentById(
							android.R.id.content));
			break;
		}
	}
}
