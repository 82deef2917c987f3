/*
 * Handles main-thread messages for FilerActivity through a weak reference, so queued messages do
 * not keep the activity alive and are dropped once it is gone.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldazo.android.player_jb.util.AdBannerManager;

import java.lang.ref.WeakReference;

final class FilerHandler extends Handler {

	private final WeakReference activityRef;
	
	public FilerHandler(FilerActivity activity) {
		super();
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		FilerActivity activity = (FilerActivity) activityRef.get();
		if (null != activity) {
			switch (msg.what) {
			
			case 10:
				// Message 10 carries a String in obj and shows it as a short toast.
				MyApp.postMessage((String) msg.obj, Toast.LENGTH_SHORT);
				break;
				
			case 1:
				// Message 1 re-sends itself every 100 ms until isPlaying is true, then shows the
				// initial folder and sets side-list visibility from the ads-disabled flag.
				if (activity.isPlaying()) {
					FilerActivity.showInitialFolder(activity);
					activity.actionMenu.setSideListVisible(AdBannerManager.isAdsDisabled());
				} else {
					// try again in a bit
					sendEmptyMessageDelayed(1, 100);
				}
				break;
			}
		}
	}

}
