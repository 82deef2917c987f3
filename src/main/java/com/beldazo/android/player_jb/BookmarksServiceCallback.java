/*
 * Receives player service callbacks for the bookmarks screen, and only the loop and range
 * callbacks do anything. Loop start and loop end flip the shared ad flag in AdBannerManager. A
 * range change either redraws the bookmark list or starts the activity's worker.
 */
package com.beldazo.android.player_jb;

import com.beldazo.android.player_jb.service.AudioPlayerCallbackStub;
import com.beldazo.android.player_jb.util.AdBannerManager;

final class BookmarksServiceCallback extends AudioPlayerCallbackStub
{
	final BookmarksActivity            activity;

	BookmarksServiceCallback (BookmarksActivity companion)
	{
		this.activity = companion;
	}

	@Override public final void onPositionUpdate (int status) { }
	@Override public final void onBufferChanged (int arg) { }
	@Override public final void onTagChanged (String path)     { }
	@Override public final void onPlayingChanged (boolean paused) { }
	@Override public final void onPlaybackCompleted () { }
	@Override public final void onTrackPrepared () { }
	@Override public final void onTrackStopped () { }
	@Override public final void onPlaybackPaused () { }
	@Override public final void onBufferEmpty () { }
	@Override public final void onBufferFull () { }
	@Override public final void onSeekStarted () { }
	@Override public final void onSeekFinished () { }
	@Override public final void onVolumeChanged () { }
	@Override public final void onErrorOccurred () { }

	@Override
	public final void onLoopStarted ()
	{
		AdBannerManager.setAdsDisabled (false);
	}

	@Override
	public final void onLoopEnded ()
	{
		AdBannerManager.setAdsDisabled (true);
	}

	@Override
	public final void onRangeChanged (final int what, final int len)
	{
		// Only the code in what is checked and len is ignored. Code 10001 redraws the rows from
		// the adapter's current data, 20002 hands off to BookmarksActivity.startWorker, and any
		// other code does nothing.
		switch (what)
		{
			case 10001:
				((BookmarkAdapter) this.activity.bookmarkList.getAdapter ()).notifyDataSetChanged ();
			break;

			case 20002:
				BookmarksActivity.startWorker (this.activity);
			break;

			default:
			break;
		}
	}
}
