/*
 * Turns the messages posted by scheduleRefresh into a banner in the owner's container. Message 1
 * requests a Google Mobile Ads banner and, if loading fails, shows an AppBrain banner, or MyBanner
 * when offline; message 2 goes straight to that AppBrain-or-MyBanner choice. Each case first
 * clears the slot through the owner's destroy and does nothing while the owner's activity is null.
 */
package com.beldazo.android.player_jb.util;

import android.os.Handler;
import android.os.Message;

import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

final class AdRetryHandler extends Handler
{
    /**
     * A weak reference, so a message still queued after the manager is collected finds null and is
     * dropped.
     */
    public AdRetryHandler(AdBannerManager owner)
    {
        ref = new WeakReference(owner);
    }

    public final void handleMessage(Message msg)
    {
        AdBannerManager owner = (AdBannerManager) ref.get();

        if(null == owner)
            return;

        // Codes other than 1 and 2 are ignored.
        switch(msg.what)
        {
            case 1:
            {
                if(null != owner.activity)
                {
                    // Clearing first keeps banners from stacking when messages repeat.
                    owner.destroy();

                    if(NetworkUtils.isNetworkConnected(owner.activity))
                    {
                        // A new AdView is built for each message with a fixed unit id and the
                        // standard banner size.
                        owner.adView = new AdView(owner.activity);
                        owner.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                        owner.adView.setAdSize(AdSize.BANNER);
                        // On failure the AdView is destroyed and the slot falls back exactly as
                        // message 2 does, after rechecking the network.
                        owner.adView.setAdListener(new AdListener()
                        {
                            public void onAdFailedToLoad(int errorCode)
                            {
                                if(null != owner.activity)
                                {
                                    // cleanup
                                    owner.destroy();

                                    if(!NetworkUtils.isNetworkConnected(owner.activity))
                                        owner.showFallbackBanner();
                                    else
                                    {
                                        AppBrainBanner banner = new AppBrainBanner(owner.activity);
                                        owner.bannerContainer.addView(banner);
                                        banner.requestAd();
                                    }
                                }
                            }
                        });
                        // Attached before loading; a failed load removes it again through destroy.
                        owner.bannerContainer.addView(owner.adView);

                        // The emulator and the listed device hashes are registered as test
                        // devices, which get test ads instead of live ones.
                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                .addTestDevice("92FA47148947D1AF44A04A9EE7CFBAB1")
                                .addTestDevice("C9689ADDA0B449953E0E926CC29E88BA")
                                .addTestDevice("8F026E388F38A9E55082B85CE745C4D4")
                                .addTestDevice("92DEAB44E2D7EF1E943861FB7FA683C4")
                                .addTestDevice("B3062CC248EA80CE15954040EC7E6507")
                                .addTestDevice("D08438D259B94E553AD2F46F7469BDA3")
                                .addTestDevice("6EAC9959736FBDEE77FA0091903C6D74")
                                .build();
                        owner.adView.loadAd(adRequest);
                    }
                    else
                        owner.showFallbackBanner();
                }
            }
            break;

            case 2:
            {
                if(null != owner.activity)
                {
                    owner.destroy();

                    if(!NetworkUtils.isNetworkConnected(owner.activity))
                        owner.showFallbackBanner();
                    else
                    {
                        AppBrainBanner abb = new AppBrainBanner(owner.activity);
                        owner.bannerContainer.addView(abb);
                        abb.requestAd();
                    }
                }
            }
            break;
        }
    }

    private final WeakReference ref;
}
