/*
 * Maps a file path to a genre name. The constructor starts a background thread running MapLoadTask
 * with this instance. lookup waits for that thread, then treats each cache key as a genre id and
 * asks the MediaLibrary, rooted at "/", whether the path belongs to it.
 */
package com.beldazo.android.player_jb.util;

import android.content.Context;

import com.beldazo.android.player_jb.media.MediaLibrary;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class GenreMap
{
    public GenreMap(Context context)
    {
        library = new MediaLibrary(context, "/");
        loaderThread = new Thread(new MapLoadTask(this));
        loaderThread.start();
    }

    public final String lookup(String path)
    {
        String name;

        try
        {
            // Blocks until the loader thread has finished, so an early lookup waits; an
            // interruption is only printed, and the lookup then goes on.
            loaderThread.join();
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }

        Set<String> keys = cache.keySet();
        Iterator<String> itr = keys.iterator();

        while(itr.hasNext())
        {
            String genreId = itr.next();
            // The first key in the map's iteration order that matches wins, so a path in several
            // genres gets whichever comes first; null when none match.
            boolean isMatch = library.isInGenre(genreId, path);

            if(isMatch)
            {
                name = (String) cache.get(genreId);
                return name;
            }
        }

        name = null;
        return name;
    }

    Map cache = null;
    MediaLibrary library = null;
    private Thread loaderThread = null;
}
