package com.beldazo.android.player_jb;

import android.os.Message;

import com.beldazo.android.player_jb.util.AdBannerManager;

/**
 * Handles player service callbacks for LibraryActivity. Only queue changes, event 20002, messages,
 * ad state and library changes are acted on; the others are empty.
 */
final class LibraryServiceCallback extends com.beldazo.android.player_jb.service.AudioPlayerCallbackStub {

    final LibraryActivity activity;

    @Override
    public void onQueueChanged()
    {
        activity.listView.invalidateViews();
    }

    @Override
    public void onPositionChanged(int i)
    {
    }

    @Override
    public void onEvent(int i, int j)
    {
        switch(i)
        {
        case 20002:
            LibraryActivity.access$4500(activity);
            break;

        default:
            break;
        }
    }

    @Override
    public void onMessage(String s)
    {
        // Show the message through the activity's handler
        Message message = Message.obtain(activity.handler, 10, s);
        activity.handler.sendMessageDelayed(message, 0L);
    }

    @Override
    public void onPlayStateChanged(boolean flag)
    {
    }

    @Override
    public void onTrackChanged()
    {
    }

    @Override
    public void onRepeatModeChanged(int i)
    {
    }

    @Override
    public void onPlaybackStarted()
    {
    }

    @Override
    public void onPlaybackStopped()
    {
    }

    @Override
    public void onShuffleChanged()
    {
    }

    @Override
    public void onSpeedChanged()
    {
    }

    @Override
    public void onPitchChanged()
    {
    }

    @Override
    public void onEffectChanged()
    {
    }

    @Override
    public void onAdsEnabled()
    {
        AdBannerManager.setAdsDisabled(false);
    }

    @Override
    public void onAdsDisabled()
    {
        AdBannerManager.setAdsDisabled(true);
    }

    @Override
    public void onSleepTimerChanged()
    {
    }

    @Override
    public void onLibraryChanged()
    {
        // Reloads the current path so the list matches the changed library.
        activity.reloadPath(LibraryActivity.currentPath);
    }

    LibraryServiceCallback(LibraryActivity libraryactivity)
    {
        super();
        activity = libraryactivity;
    }
}
