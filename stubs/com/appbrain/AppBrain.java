// Stand-in for the AppBrain SDK, which is not available here:
// interstitials show nothing and remote settings return the given default.
package com.appbrain;

import android.content.Context;

public final class AppBrain
{
    public static void init(Context context)
    {
    }

    public static AdService getAds()
    {
        return ADS;
    }

    public static RemoteSettings getSettings()
    {
        return SETTINGS;
    }

    private static final AdService ADS = new AdService();
    private static final RemoteSettings SETTINGS = new RemoteSettings();
}
