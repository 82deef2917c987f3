/*
 * Handles two messages for a weakly held SpeedActivity: message 1 leads to setting up the controls
 * and the side list, and message 2 applies a seek bar value to the player's tempo. A
 * RemoteException from either is printed and that message is dropped.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.beldazo.android.player_jb.util.AdBannerManager;

import java.lang.ref.WeakReference;

/** プログレスハンドラ */
final class SpeedProgressHandler extends Handler {

	private final WeakReference activityRef; 

	public SpeedProgressHandler(final SpeedActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(final Message message) {
		final SpeedActivity activity = (SpeedActivity) activityRef.get();
		if (activity == null)
			return;

		try {
			switch (message.what) {
			// Message 1 re-posts itself every 100 ms until the service is ready, then refreshes
			// once and stops polling.
			case 1:
				if (activity.isPlaying()) {
					SpeedActivity.setupControls(activity);
					activity.menuHelper
							.setSideListVisible(AdBannerManager.isAdsDisabled());
				} else
					sendEmptyMessageDelayed(1, 100);
				break;
				
			case 2: // 再生中のスピードが一致しない場合
				// arg1 must still equal the bar's current progress, so a value the bar has since
				// moved away from is ignored.
				if (message.arg1 == activity.speedSeekBar.getProgress()) {
					final float speed = SpeedActivity.progressToSpeed(activity, message.arg1); 
					// The remote setTempo call is skipped when the converted speed already equals
					// what getMinTempo returns.
					if (speed != activity.player.getMinTempo())
						activity.player.setTempo(speed);
				}
				break;
			}
		} catch (final RemoteException e) {
			e.printStackTrace();
		}
	}
}
