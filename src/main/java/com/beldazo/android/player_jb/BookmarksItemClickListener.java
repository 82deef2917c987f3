/*
 * Restores playback from a tapped bookmark. It reloads the bookmark from the repository and
 * applies its stored tempo and pitch to the player service. It then opens the song through
 * LoadSongsActivity's static settings for types 6 to 8, or through audioPlayer calls for other
 * types. Remote errors are printed and do not stop the flow, so a failed tempo call still lets the
 * song open.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import com.beldazo.android.player_jb.media.Bookmark;
import com.beldazo.android.player_jb.util.StoragePathResolver;
import com.beldazo.android.player_jb.widget.LoadSongsActivity;

final class BookmarksItemClickListener implements AdapterView.OnItemClickListener {

    final BookmarksActivity activity;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        BookmarkItem bookmarkitem = (BookmarkItem)activity.bookmarkList.getItemAtPosition(i);
        // The row's BookmarkItem only supplies the file; the Bookmark fields read below all come
        // from this reload.
        Bookmark bookmark = activity.bookmarkRepository.loadBookmark(bookmarkitem.bookmark.file);
        String s = bookmark.path;
        // s, the stored path, is used by types 1 and 2; s1, the resolved path, is used by type 3
        // and types 6 to 8.
        String s1 = StoragePathResolver.resolveStoragePath(s);
        try
        {
            // These run before any branch opens the song; a bookmark with both flags off leaves
            // the player's current tempo and pitch as they are.
            if(bookmark.tempoOn)
                activity.audioPlayer.setTempo(bookmark.tempo.floatValue());
            if(bookmark.pitchOn)
                activity.audioPlayer.setPitchSemiTones(bookmark.pitch.floatValue());
        }
        catch(RemoteException remoteexception)
        {
            remoteexception.printStackTrace();
        }
        // Types 6 to 8 are opened through LoadSongsActivity, the rest directly in the player
        if(6 == bookmark.type)
        {
            // Mode 11 gets the song and start position; an end position is added only when
            // hasValidRange is true.
            LoadSongsActivity.setMode(11);
            LoadSongsActivity.setSong(s1, bookmark.position);
            if(bookmark.hasValidRange())
                LoadSongsActivity.setEndPosition(bookmark.positionB);
            Intent intent = new Intent(activity, LoadSongsActivity.class);
            activity.startActivity(intent);
        } else
        if(7 == bookmark.type)
        {
            // Mode 12 also passes the bookmark's listName through setAlbum.
            LoadSongsActivity.setMode(12);
            LoadSongsActivity.setSong(s1, bookmark.position);
            LoadSongsActivity.setAlbum(bookmark.listName);
            if(bookmark.hasValidRange())
                LoadSongsActivity.setEndPosition(bookmark.positionB);
            Intent intent1 = new Intent(activity, LoadSongsActivity.class);
            activity.startActivity(intent1);
        } else
        if(8 == bookmark.type)
        {
            // Mode 13 passes listName through setArtist instead.
            LoadSongsActivity.setMode(13);
            LoadSongsActivity.setSong(s1, bookmark.position);
            LoadSongsActivity.setArtist(bookmark.listName);
            if(bookmark.hasValidRange())
                LoadSongsActivity.setEndPosition(bookmark.positionB);
            Intent intent2 = new Intent(activity, LoadSongsActivity.class);
            activity.startActivity(intent2);
        } else
        {
            try
            {
                int j;
                switch(bookmark.type)
                {
                // Type 0 and any type not listed set j to -1, which takes the j < 0 path below
                // without opening anything.
                case 0:
                default:
                    j = -1;
                    break;

                case 2:
                    j = activity.audioPlayer.openWithOffset(bookmark.listName, bookmark.number, s);
                    break;

                case 1:
                    j = activity.audioPlayer.openFile(bookmark.listName, s);
                    break;

                case 3:
                    j = activity.audioPlayer.queryIndex(activity.audioPlayer.getTagValue(s1), s1);
                    break;
                }
                // j is the index returned by the open call; a negative value skips the seek and
                // resume.
                if(j < 0)
                    activity.audioPlayer.isBandEnabled(0);
                else
                {
                    // Fade is turned off before the seek and resume and turned back on afterwards,
                    // whether or not isBandEnabled(j) returned true.
                    activity.audioPlayer.setFadeEnabled(false);
                    if(activity.audioPlayer.isBandEnabled(j))
                    {
                        activity.audioPlayer.seekTo(bookmark.position);
                        if(bookmark.hasValidRange())
                        {
                            // With a valid range, position goes to setLoopCount and positionB to
                            // setPlayMode.
                            activity.audioPlayer.setLoopCount(bookmark.position);
                            activity.audioPlayer.setPlayMode(bookmark.positionB);
                        }
                        activity.audioPlayer.resumeStream();
                    }
                    activity.audioPlayer.setFadeEnabled(true);
                    activity.audioPlayer.setEffectFlag(bookmark.position, true);
                }
            }
            catch(RemoteException remoteexception1)
            {
                remoteexception1.printStackTrace();
            }
        }
        // This runs after every branch, including those that started LoadSongsActivity and those
        // that caught a RemoteException.
        activity.finish();
    }

    BookmarksItemClickListener(BookmarksActivity bookmarksactivity)
    {
        activity = bookmarksactivity;
    }
}
