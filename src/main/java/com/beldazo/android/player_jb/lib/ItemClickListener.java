package com.beldazo.android.player_jb.lib;

/**
 * Told which row of a ListPopupMenu was picked.
 */
public interface ItemClickListener
{
  void onItemClick(int pos);
}
