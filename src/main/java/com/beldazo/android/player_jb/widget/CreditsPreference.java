package com.beldazo.android.player_jb.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.player_jb.MyApp;

public class CreditsPreference extends Preference {

	public CreditsPreference(Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		MyApp.applyLocale(this.getContext());
		return super.onCreateView(parent);
	}

	@Override
	protected void onClick() {
		try {
			final Uri uri = Uri.parse("http://player.example/credits.html");
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK is needed so the start succeeds from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Thrown when no installed app handles ACTION_VIEW for the address; the exception is
			// only logged.
			e.printStackTrace();
		}
	}

}
