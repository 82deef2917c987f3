/*
 * Click listener that closes MoreInfoActivity by calling finish() on it.
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class MoreInfoCloseListener implements View.OnClickListener {

	final MoreInfoActivity activity;

	MoreInfoCloseListener(MoreInfoActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
