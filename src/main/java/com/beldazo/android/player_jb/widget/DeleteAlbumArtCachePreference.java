/*
 * A preference row that asks for confirmation and then rebuilds the album-art cache. Tapping it
 * fills YesNoActivity's static title, message, labels and callback, then launches that dialog. On
 * confirm, onConfirm marks the cache flag and opens CacheInitializeActivity.
 */
package com.beldazo.android.player_jb.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;

public class DeleteAlbumArtCachePreference extends Preference implements YesNoListener {

	private Context context = null;
	private String summaryText;

	public DeleteAlbumArtCachePreference(Context context, AttributeSet attrs) {
		super (context, attrs);
		this.context = context;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		MyApp.applyLocale(this.getContext());
		return super.onCreateView(parent);
	}

	@Override
	protected void onBindView(View view) {
		final SharedPreferences prefs = this.getSharedPreferences();
		// The summary is set only when shared preferences exist, so summaryText stays null until a
		// bind with preferences has happened.
		if (prefs != null) {
			summaryText = context.getString(R.string.delete_albumart_cache_summary);
			setSummary(summaryText);
		}
		super.onBindView(view);
	}

	@Override
	protected void onClick() {
		YesNoActivity.setDialogTitle(context.getString(R.string.delete_albumart_cache));
		// Reuses the summary set during binding as the dialog message; it is null if onClick runs
		// before that.
		YesNoActivity.setDialogMessage(summaryText);
		YesNoActivity.setYesLabel(context.getString(R.string.yes));
		YesNoActivity.setNoLabel(context.getString(R.string.no));
		YesNoActivity.setCallback(this);
		final Intent intent = new Intent(context, YesNoActivity.class);
		context.startActivity(intent);
	}

	@Override
	final public void onConfirm() {
		// The flag is set before the activity starts, so CacheInitializeActivity finds it already
		// set to 1.
		CacheInitializeActivity.setCacheReady();
		final Intent intent = new Intent(context, CacheInitializeActivity.class);
		context.startActivity(intent);
	}
}
