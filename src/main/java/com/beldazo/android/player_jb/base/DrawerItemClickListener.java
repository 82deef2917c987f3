package com.beldazo.android.player_jb.base;

import android.view.View;
import android.widget.AdapterView;

import com.appbrain.e_2;
import com.beldazo.android.menu.MenuEntry2;
import com.beldazo.android.player_jb.util.StoreApp;
import com.beldazo.android.player_jb.util.StoreLauncher;

/**
 * Handles side list clicks. Type 1 hands the activity to e_2 and type 2 opens the store page for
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
    MenuEntry2 menuEntry = (MenuEntry2)this.owner.sideList.getItemAtPosition(position);

    // The drawer is closed for every entry, including types with no case.
    this.owner.collapseDrawerDelayed();

    switch (menuEntry.type) {
      case 1:
        e_2.a().b(this.owner.activity);
        return;
      case 2:
        StoreLauncher.openStore(this.owner.activity, StoreApp.UNLOCK);
        return;
    }
  }
}
