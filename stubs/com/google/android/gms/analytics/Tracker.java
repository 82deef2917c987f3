// Stand-in for Google Analytics v4 (Google Play services), which is not available here.
// Sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker
{
    public void setScreenName(String screenName)
    {
    }

    public void send(Map<String, String> params)
    {
    }
}
