/*
 * Shows string items in a ListView inside a focusable PopupWindow coloured with the theme's
 * secondary colour. After closing itself, it reports the tapped row to an ItemClickListener.
 */
package com.beldazo.android.player_jb.lib;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.beldazo.android.player_jb.base.ListItemAdapter;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.util.List;

/**
 * A popup list of strings; a tap on a row dismisses it and reports the row's position.
 */
public class ListPopupMenu extends PopupWindow implements AdapterView.OnItemClickListener
{
  private final ItemClickListener listener;

  public ListPopupMenu(Activity activity, int width, List<String> items, ItemClickListener listener)
  {
    // The new ListView becomes the content view; the height wraps the rows, and the last argument
    // makes the window focusable.
    super(new ListView(activity), width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    this.listener = listener;
    ListView list = (ListView)getContentView();
    list.setAdapter(new ListItemAdapter(null, activity, items.toArray(new String[0])));
    list.setOnItemClickListener(this);
    setBackgroundDrawable(new ColorDrawable(ThemeManager.getSecondaryColor(activity)));
    setOutsideTouchable(true);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The popup is dismissed before the listener runs, so the listener can react to a popup that
    // is already closed.
    dismiss();
    this.listener.onItemClick(position);
  }
}
