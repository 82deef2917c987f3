/*
 * Receives player service callbacks for LibraryActivity and handles a few of them. Playback
 * completion redraws the list, range code 20002 starts the activity's worker, and tag changes go
 * to the activity's handler as message 10. Loop start and end flip AdBannerManager's ads flag, and
 * errors reload the open playlist. All other callbacks are empty.
 */
package com.beldazo.android.player_jb;

import android.os.Message;

import com.beldazo.android.player_jb.util.AdBannerManager;

final class LibraryServiceCallback extends com.beldazo.android.player_jb.service.AudioPlayerCallbackStub {

    final LibraryActivity activity;

    @Override
    public void onPlaybackCompleted()
    {
        // invalidateViews redraws every visible row, so the adapter binds each of them again.
        activity.listView.invalidateViews();
    }

    @Override
    public void onPositionUpdate(int i)
    {
    }

    @Override
    public void onRangeChanged(int i, int j)
    {
        switch(i)
        {
        // Only code 20002 triggers anything; the second argument is not used.
        case 20002:
            LibraryActivity.startWorker(activity);
            break;

        default:
            break;
        }
    }

    @Override
    public void onTagChanged(String s)
    {
        // Show the message through the activity's handler
        Message message = Message.obtain(activity.handler, 10, s);
        // Sending this to the handler lets LibraryHandler case 10 show the string on the handler's
        // thread instead of the calling thread.
        activity.handler.sendMessageDelayed(message, 0L);
    }

    @Override
    public void onPlayingChanged(boolean flag)
    {
    }

    @Override
    public void onTrackPrepared()
    {
    }

    @Override
    public void onBufferChanged(int i)
    {
    }

    @Override
    public void onTrackStopped()
    {
    }

    @Override
    public void onPlaybackPaused()
    {
    }

    @Override
    public void onBufferEmpty()
    {
    }

    @Override
    public void onBufferFull()
    {
    }

    @Override
    public void onSeekStarted()
    {
    }

    @Override
    public void onVolumeChanged()
    {
    }

    @Override
    public void onLoopStarted()
    {
        // Loop start sets ads-disabled to false and loop end sets it to true; LibraryHandler reads
        // this flag to decide whether the side list is visible.
        AdBannerManager.setAdsDisabled(false);
    }

    @Override
    public void onLoopEnded()
    {
        AdBannerManager.setAdsDisabled(true);
    }

    @Override
    public void onSeekFinished()
    {
    }

    @Override
    public void onErrorOccurred()
    {
        // Reloads the open playlist so the list matches the changed file.
        activity.showPlaylistTracks(LibraryActivity.selectedPlaylist);
    }

    LibraryServiceCallback(LibraryActivity libraryactivity)
    {
        super();
        activity = libraryactivity;
    }
}
