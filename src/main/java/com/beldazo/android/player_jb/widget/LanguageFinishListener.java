/*
 * Click listener that only closes its LanguageSelectActivity, reporting no language selection.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class LanguageFinishListener implements View.OnClickListener {
	final LanguageSelectActivity activity;
	LanguageFinishListener(LanguageSelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
