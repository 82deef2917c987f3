package com.beldazo.android.menu;

/**
 * One row of a drawer or side list: the id its click listener switches on, and the title shown.
 */
public class MenuEntry
{
  public final int id;
  public final String title;

  public MenuEntry(int id, String title)
  {
    this.id = id;
    this.title = title;
  }

  @Override
  public String toString()
  {
    return this.title;
  }
}
