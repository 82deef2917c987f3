/*
 * Delays the history reload until HistoryActivity.isPlaying() returns true, then loads the history
 * and sets the side list's visibility from the ad flag. The activity is held weakly, so pending
 * messages do not keep it alive.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;

import com.beldazo.android.player_jb.util.AdBannerManager;

import java.lang.ref.WeakReference;

final class HistoryHandler extends Handler
{
	private final WeakReference activityRef;

	public HistoryHandler (HistoryActivity companion)
	{
		this.activityRef = new WeakReference <HistoryActivity> (companion);
	}

	@Override
	public final void handleMessage (Message message)
	{
		final HistoryActivity activity = (HistoryActivity) this.activityRef.get ();

		// If the activity has been collected, the message is dropped and nothing is rescheduled,
		// which ends the retry loop.
		if (null != activity)
		{
			switch (message.what)
			{
				case 1:
				{
					if (true == activity.isPlaying ())
					{
						HistoryActivity.reloadHistory (activity);
						activity.menuHelper.setSideListVisible (AdBannerManager.isAdsDisabled ());
					}
					else
					{
						// Checks again every 100 ms until the service is ready, then stops
						// rescheduling.
						this.sendEmptyMessageDelayed (1, 100L);
					}
				}
				break;

				default:
				break;
			}
		}
	}
}
