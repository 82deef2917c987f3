// Stand-in for Google Analytics v4 (Google Play services), which is not available here.
// Nothing is ever sent.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics
{
    public static GoogleAnalytics getInstance(Context context)
    {
        return new GoogleAnalytics();
    }

    public void setAppOptOut(boolean optOut)
    {
    }

    public Tracker newTracker(String trackingId)
    {
        return new Tracker();
    }
}
