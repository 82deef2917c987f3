/*
 * Chooses the media button action once the receiver finishes counting presses. After
 * waitForNextPress it reads pressCount and broadcasts a pause toggle for one press, a next intent
 * for two and a previous intent for three. It then resets the count for the next sequence.
 */
package com.beldazo.android.player_jb;

import android.content.Context;

import com.beldazo.android.player_jb.service.AudioPlayer;

final class MediaButtonRunnable implements Runnable {

    final MediaButtonIntentReceiver receiver;
    final Context context;

    MediaButtonRunnable(MediaButtonIntentReceiver mediabuttonintentreceiver, Context context1)
    {
        super();
        receiver = mediabuttonintentreceiver;
        context = context1;
    }

    @Override
    public final void run()
    {
        // A value of "0" selects nextSongIntent and previousIntent; any other value selects
        // nextIntent and prevSongIntent. If the preference is unset, default_multi_press_action is
        // used.
        String s = MyApp.getPrefString(R.string.pref_key_multi_press_action, String.valueOf(MyApp.getResInteger(R.integer.default_multi_press_action)));
        MediaButtonIntentReceiver mediabuttonintentreceiver = receiver;
        MediaButtonIntentReceiver.waitForNextPress();
        // Act on how many times the media button was pressed
        switch(MediaButtonIntentReceiver.pressCount)
        {
        case 1:
            context.sendBroadcast(AudioPlayer.togglePauseIntent);
            break;

        case 2:
            if("0".equals(s))
                context.sendBroadcast(AudioPlayer.nextSongIntent);
            else
                context.sendBroadcast(AudioPlayer.nextIntent);
            break;

        case 3:
            if("0".equals(s))
                context.sendBroadcast(AudioPlayer.previousIntent);
            else
                context.sendBroadcast(AudioPlayer.prevSongIntent);
            break;

        // Zero presses, or more than three, send nothing, but the count is still reset below.
        default:
            break;
        }
        MediaButtonIntentReceiver.resetPressCount();
    }
}
