package com.beldazo.android.player_jb.base;

import android.view.View;
import android.widget.AdapterView;

import com.appbrain.AppBrain;
import com.beldazo.android.menu.MenuEntry;
import com.beldazo.android.player_jb.util.StoreApp;
import com.beldazo.android.player_jb.util.StoreLauncher;

/**
 * Handles side list clicks. Type 1 hands the activity to AppBrain and type 2 opens the store page for
 * the unlock app.
 */
final class DrawerItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BaseFragment owner;

  DrawerItemClickListener(BaseFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    MenuEntry menuEntry = (MenuEntry)this.owner.sideList.getItemAtPosition(position);

    // The drawer is closed for every entry, including types with no case.
    this.owner.collapseDrawerDelayed();

    switch (menuEntry.id) {
      case 1:
        AppBrain.getAds().showInterstitial(this.owner.activity);
        return;
      case 2:
        StoreLauncher.openStore(this.owner.activity, StoreApp.UNLOCK);
        return;
    }
  }
}
