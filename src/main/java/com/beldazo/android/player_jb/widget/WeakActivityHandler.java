/*
 * Polls the folder select activity until it reports playing, then asks it to show the current
 * folder. Polling stops once the activity is collected, since only a weak reference is held and
 * messages for a collected activity are ignored.
 */
package com.beldazo.android.player_jb.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/* *********************************************************************************
 * BEGIN Handler that only keeps a weak reference to the activity.		   		   *
 ***********************************************************************************/
final class WeakActivityHandler extends Handler {
	
	private final WeakReference activityRef;
	
	public WeakActivityHandler(final FolderSelectActivity context){
		this.activityRef = new WeakReference(context);
	}
	
	@Override
	public final void handleMessage(final Message message){
		final FolderSelectActivity actualActivity = (FolderSelectActivity) activityRef.get();
		if (actualActivity != null){
			// Only message 1 is handled, and other codes are ignored.
			switch (message.what){
				case 1:{
					if (actualActivity.isPlaying()){
						FolderSelectActivity.showCurrentFolder(actualActivity);
					}else{
						// Checks again in 100 ms, about ten times a second, until playback starts.
						sendEmptyMessageDelayed(1, 100L);
					}
					break;
				}
			}
		}
	}
}
/**********************************************************************************
 * END Handler that only keeps a weak reference to the activity.				  *
 *********************************************************************************/
