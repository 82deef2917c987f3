/*
 * Reports the dialog's id to the owning BaseListFragment's onPositiveClick; the which argument is
 * not consulted.
 */
package com.beldazo.android.player_jb.base;

import android.content.DialogInterface;

final class PositiveClickListener
  implements DialogInterface.OnClickListener
{
  final BaseListFragment fragment;
  final int exeId;

  PositiveClickListener(BaseListFragment owner, int exeid)
  {
    fragment = owner;
    exeId = exeid;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.fragment.onPositiveClick(this.exeId);
  }
}
