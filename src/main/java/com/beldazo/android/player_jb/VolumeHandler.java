/*
 * Message 1 re-posts itself every 100 ms until the VolumeActivity reports a bound service, then
 * sets up the controls and shows the side list according to AdBannerManager.isAdsDisabled; the
 * activity is held weakly.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;

import com.beldazo.android.player_jb.util.AdBannerManager;

import java.lang.ref.WeakReference;

/** プログレスハンドラ */
final class VolumeHandler extends Handler {

	private final WeakReference activityRef; 

	public VolumeHandler(VolumeActivity activity) {
		activityRef = new WeakReference(activity);
	}

    @Override
    public final void handleMessage(final Message message) {
    	final VolumeActivity activity = (VolumeActivity) activityRef.get();
    	if (activity == null)
    		return;

    	switch (message.what) {
    	case 1:
    		// This waits on isServiceBound, not on isPlaying, so setupControls runs as soon as the
    		// service is bound.
    		if (activity.isServiceBound()) {
	    		activity.setupControls();
	            activity.fragment.setSideListVisible(AdBannerManager.isAdsDisabled());
    		} else
				sendEmptyMessageDelayed(1, 100);
    		break;
    	}
    }
}
