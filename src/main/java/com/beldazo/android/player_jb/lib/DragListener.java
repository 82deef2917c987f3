package com.beldazo.android.player_jb.lib;

/**
 * Told that a dragged row moved from one position to another.
 */
public interface DragListener
{
  void onMove(int from, int to);
}
