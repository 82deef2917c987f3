/*
 * Waits until IntentReceiverActivity.isPlaying() returns true and then opens the file from the
 * incoming intent; message 1 reposts itself while it returns false. The activity is held weakly,
 * so once it is collected the message is dropped and the retries end.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class IntentReceiverHandler extends Handler
{
	private final WeakReference activityRef;

	public IntentReceiverHandler (IntentReceiverActivity companion)
	{
		this.activityRef = new WeakReference <IntentReceiverActivity> (companion);
	}

	@Override
	public final void handleMessage (Message message)
	{
		final IntentReceiverActivity activity = (IntentReceiverActivity) this.activityRef.get ();

		if (null != activity)
		{
			switch (message.what)
			{
				case 1:
				{
					if (true == activity.isPlaying ())
					{
						IntentReceiverActivity.openIntentFile (activity);
					}
					else
					{
						// Checks again every 100 ms until the service is ready.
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
