package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

/**
 * Only ad switches and two event codes are handled; every other player callback is ignored.
 */
final class BookmarksServiceCallback extends AudioPlayerCallbackStub
{
	final BookmarksActivity            activity;

	BookmarksServiceCallback (BookmarksActivity companion)
	{
		this.activity = companion;
	}

	@Override public final void onStatusChanged (int status) { }
	@Override public final void onProgressUpdate (int arg) { }
	@Override public final void onPathChanged (String path)     { }
	@Override public final void onPauseChanged (boolean paused) { }
	@Override public final void onPlay () { }
	@Override public final void onPause () { }
	@Override public final void onStop () { }
	@Override public final void onCompletion () { }
	@Override public final void onQueueChanged () { }
	@Override public final void onRepeatChanged () { }
	@Override public final void onShuffleChanged () { }
	@Override public final void onMetadataChanged () { }
	@Override public final void onServiceStarted () { }
	@Override public final void onServiceStopped () { }

	@Override
	public final void onAdsEnabled ()
	{
		// The flag is held statically in AdBannerManager, so every screen that reads it sees the
		// change.
		AdBannerManager.setAdsDisabled (false);
	}

	@Override
	public final void onAdsDisabled ()
	{
		// The flag is held statically in AdBannerManager, so every screen that reads it sees the
		// change.
		AdBannerManager.setAdsDisabled (true);
	}

	@Override
	public final void onEvent (final int what, final int len)
	{
		switch (what)
		{
			// Event 10001 redraws the bookmark list. bookmarkList must use a BookmarkAdapter, or
			// the cast throws.
			case 10001:
				((BookmarkAdapter) this.activity.bookmarkList.getAdapter ()).notifyDataSetChanged ();
			break;

			case 20002:
				// Event 20002 exits the app. All other codes, and len, are ignored.
				this.activity.appExit ();
			break;

			default:
			break;
		}
	}
}
