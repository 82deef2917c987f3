// Stand-in for the Google Play services ads SDK, which is not available here.
// A real View that never loads an ad: loadAd reports a failure to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
    public AdView(Context context)
    {
        super(context);
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdSize(AdSize adSize)
    {
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(AdRequest request)
    {
        // 3: no ad to show
        if(null != listener)
            listener.onAdFailedToLoad(3);
    }

    public void pause()
    {
    }

    public void resume()
    {
    }

    public void destroy()
    {
    }

    private AdListener listener = null;
}
