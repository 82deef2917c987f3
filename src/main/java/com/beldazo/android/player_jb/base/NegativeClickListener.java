/*
 * Reports the dialog's id to the owning BaseListFragment's onNegativeClick; the which argument is
 * not consulted.
 */
package com.beldazo.android.player_jb.base;

import android.content.DialogInterface;

final class NegativeClickListener
  implements DialogInterface.OnClickListener
{
  final BaseListFragment fragment;
  final int exeId;

  NegativeClickListener(BaseListFragment owner, int exeid)
  {
    fragment = owner;
    exeId = exeid;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.fragment.onNegativeClick(this.exeId);
  }
}
