// Stand-in for the AppBrain SDK, which is not available here.
package com.appbrain;

import android.content.Context;

public class AdService
{
    // Shows nothing; false: no interstitial was shown.
    public boolean showInterstitial(Context context)
    {
        return false;
    }
}
