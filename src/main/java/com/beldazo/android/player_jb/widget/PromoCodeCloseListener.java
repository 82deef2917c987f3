/*
 * Click listener that closes PromoCodeActivity by calling finish().
 */
package com.beldazo.android.player_jb.widget;

import android.view.View;

final class PromoCodeCloseListener implements View.OnClickListener {

	final PromoCodeActivity activity;

	PromoCodeCloseListener(PromoCodeActivity self) {
		activity = self;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
