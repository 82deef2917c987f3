// Stand-in for the Google Play services ads SDK, which is not available here.
package com.google.android.gms.ads;

public final class AdSize
{
    public static final AdSize BANNER = new AdSize();
}
