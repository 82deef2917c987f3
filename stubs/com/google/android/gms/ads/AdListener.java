// Stand-in for the Google Play services ads SDK, which is not available here.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdFailedToLoad(int errorCode)
    {
    }
}
