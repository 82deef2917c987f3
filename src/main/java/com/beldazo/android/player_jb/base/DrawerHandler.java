/*
 * Runs drawer commands posted by BaseFragment. Code 1 opens and 2 closes the drawer container; 3
 * shows the side list when arg1 is non-zero and hides it otherwise. Any other code is ignored.
 */
package com.beldazo.android.player_jb.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class DrawerHandler extends Handler
{
  private final WeakReference ownerRef;

  public DrawerHandler(BaseFragment owner)
  {
    this.ownerRef = new WeakReference(owner);
  }

  @Override
  public final void handleMessage(Message message)
  {
    BaseFragment owner = (BaseFragment)this.ownerRef.get();
    // The owner is held weakly, so messages that arrive after it has been collected are dropped.
    if (owner == null)
      return;
    switch (message.what) {
      default:
        return;
      case 1:
        owner.drawerLayout.openDrawer(owner.drawerContainer);
        return;
      case 2:
        owner.drawerLayout.closeDrawer(owner.drawerContainer);
        return;
      case 3:
    }
    if (message.arg1 != 0)
    {
      owner.sideList.setVisibility(View.VISIBLE);
      return;
    }
    owner.sideList.setVisibility(View.GONE);
  }
}
