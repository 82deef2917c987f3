package com.beldazo.android.player_jb.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class StoreLauncher {
	private static void openStoreLink(final Context context, final LinkScheme scheme, final StoreApp app) {
		final boolean market = (LinkScheme.MARKET == scheme);
		Uri uri = null;
		// A null app throws here. An enum constant without a case leaves uri null.
		switch (app) {
		case UNLOCK:
			uri = market ? Uri.parse("market://details?id=com.beldazo.android.audioplayer.unlock") : Uri.parse("https://play.google.com/store/apps/details?id=com.beldazo.android.audioplayer.unlock");
			break;
		case IMPORTER:
			uri = market ? Uri.parse("market://details?id=com.beldazo.android.audioplayer.importer") : Uri.parse("https://play.google.com/store/apps/details?id=com.beldazo.android.audioplayer.importer");
			break;
		case JB:
			uri = market ? Uri.parse("market://details?id=com.beldazo.android.player_jb") : Uri.parse("https://play.google.com/store/apps/details?id=com.beldazo.android.player_jb");
			break;
		case CLASSIC:
			uri = market ? Uri.parse("market://details?id=com.beldazo.android.audioplayer") : Uri.parse("https://play.google.com/store/apps/details?id=com.beldazo.android.audioplayer");
			break;
		case LITE:
			uri = market ? Uri.parse("market://details?id=com.beldazo.android.liteplayer") : Uri.parse("https://play.google.com/store/apps/details?id=com.beldazo.android.liteplayer");
			break;
		// no default
		}
		
		// Fire intent.
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Throws ActivityNotFoundException when nothing handles the URI; openStore catches it.
		context.startActivity(intent);
	}
		
	/**
	 * Link to an app page at Google Play Store, trying the market scheme
	 * first and the https page if no app handles it.
	 * It's sent with the FLAG_ACTIVITY_NEW_TASK flag, so it can be used
	 * from a non-Activity Context (i.e. ApplicationContext or Service).
	 */
	public static void openStore(final Context context, final StoreApp app) {
		// The market scheme is tried first. An ActivityNotFoundException falls back to the https
		// page. If both fail, nothing is shown to the user.
		boolean couldNotOpenMarket = false;
		try {
			openStoreLink(context, LinkScheme.MARKET, app);
		}
		catch (final ActivityNotFoundException anfeMarket) {
			couldNotOpenMarket = true;
		}
		if (couldNotOpenMarket) {
			try {
				openStoreLink(context, LinkScheme.HTTPS, app);
			}
			catch (final ActivityNotFoundException anfeHttps) {
				// No app can open the link.
			}
		}
	}
}
