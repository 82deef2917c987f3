package com.beldazo.android.player_jb.lib;

/**
 * Told that a row was dragged out of the list.
 */
public interface DropListener
{
  void onRemove(int from);
}
