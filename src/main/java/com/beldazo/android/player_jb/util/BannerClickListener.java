/*
 * Each click of the banner it was built for passes that banner's activity and StoreApp.UNLOCK to
 * StoreLauncher.openStore.
 */
package com.beldazo.android.player_jb.util;

import android.view.View;

final class BannerClickListener implements View.OnClickListener
{
    BannerClickListener(MyBanner banner)
    {
        this.banner = banner;
    }

    public final void onClick(View view)
    {
        StoreLauncher.openStore(this.banner.activity, StoreApp.UNLOCK);
    }

    final MyBanner banner;
}
