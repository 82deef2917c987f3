package com.beldazo.android.player_jb.util;

import android.content.Context;

import com.beldazo.android.player_jb.media.MediaLibrary;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class KeyPatternMap
{
    public KeyPatternMap(Context context)
    {
        matcher = new MediaLibrary(context, "/");
        loaderThread = new Thread(new MapLoadTask(this));
        loaderThread.start();
    }

    public final String lookup(String genre)
    {
        String name;

        try
        {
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
            String pattern = itr.next();
            boolean isMatch = matcher.isInGenre(pattern, genre);

            if(isMatch)
            {
                name = (String) cache.get(pattern);
                return name;
            }
        }

        name = null;
        return name;
    }

    Map cache = null;
    MediaLibrary matcher = null;
    private Thread loaderThread = null;
}
