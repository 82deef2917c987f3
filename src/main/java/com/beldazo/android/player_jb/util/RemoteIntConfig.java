/*
 * Reads an AppBrain setting by key and parses it as an int, returning def when it is absent or not
 * a number.
 */
package com.beldazo.android.player_jb.util;

import com.appbrain.AppBrain;

public final class RemoteIntConfig
{
    public static int getRemoteInt(String key, int def)
    {
        String value = String.valueOf(def);
        value = AppBrain.getSettings().get(key, value);

        try
        {
            def = Integer.parseInt(value);
        }
        catch(NumberFormatException e)
        {
            // intentionally empty
        }

        return def;
    }
}
