/*
 * Manages the banner slot of one activity: it finds the banner container, holds the current AdView
 * and passes pause, resume and destroy to it. scheduleRefresh posts a delayed message that its
 * AdRetryHandler later turns into a banner, and a static flag shared by all instances marks ads as
 * off.
 */
package com.beldazo.android.player_jb.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.beldazo.android.player_jb.R;

public final class AdBannerManager 
{
    public AdBannerManager()
    {
        activity = null;
        bannerContainer = null;
        adView = null;
    }
    
    public AdBannerManager(Activity activity)
    {
        this.activity = activity;
        bannerContainer = (LinearLayout) this.activity.findViewById(R.id.linear_layout_banner);
        adView = null;
    }
    
    public static void setAdsDisabled(boolean disabled) 
    {
        adsDisabled = disabled;
    }
    
    /**
     * Forces the shared flag to true whenever ProUnlock does not report 4104 enabled, so an
     * earlier setAdsDisabled(false) is then overridden.
     */
    public static boolean isAdsDisabled() 
    {
        if(!ProUnlock.getInstance().isEnabled(4104))
            adsDisabled = true;

        return adsDisabled;
    }

    public static void initAds()
    {
        // intentionally empty
    }

    public static void releaseAds()
    {
        // intentionally empty
    }
    
    /**
     * Posts nothing only when adsDisabled is false and ProUnlock reports both 4104 and 4106
     * enabled; any other mix posts one message.
     */
    public final void scheduleRefresh()
	{
		ProUnlock unlock = ProUnlock.getInstance();
        boolean disableAds = unlock.isEnabled(4104);
        boolean disableBanners = unlock.isEnabled(4106);
        // Delay in milliseconds: 200, raised to 700 when mode 1 meets landscape or mode 0 meets
        // portrait.
        int refreshTime = 200;
        int messageType = 1;

        if(adsDisabled || !disableAds || !disableBanners)
        {
            if(1 == ProUnlock.getMode() &&
                Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation)
            {
                refreshTime = 700;
            }

            if(0 == ProUnlock.getMode() &&
                Configuration.ORIENTATION_PORTRAIT == activity.getResources().getConfiguration().orientation)
            {
                refreshTime = 700;
            }

            // Message 2 is chosen when the random value is below the remote int "apper" (0 when
            // unset), otherwise message 1.
            if(RandomUtil.nextRandom() < RemoteIntConfig.getRemoteInt("apper", 0))
            {
                messageType = 2;
                handler.sendEmptyMessageDelayed(messageType, refreshTime);
            }
            else
            {
                handler.sendEmptyMessageDelayed(messageType, refreshTime);
            }
        }
	}

    public final void pause()
    {
        if(null != adView)
            adView.pause();
    }

    public final void resume()
    {
        if(null != adView)
            adView.resume();
    }

    public final void destroy()
    {
        if(null != adView)
        {
            adView.destroy();
            adView = null;
        }

        // Also removes AppBrain or MyBanner views that adView does not track.
        if(null != bannerContainer)
            bannerContainer.removeAllViews();
    }

    final void showFallbackBanner()
    {
        if(null != activity)
        {
            destroy();
            MyBanner banner = new MyBanner(activity);
            bannerContainer.addView(banner);
        }
    }

    private static boolean adsDisabled = false;

    Activity activity = null;
    LinearLayout bannerContainer = null;
    AdView adView = null;
    /**
     * The handler holds this manager only weakly, so queued messages do not keep it alive.
     */
    private AdRetryHandler handler = new AdRetryHandler(this);
}
