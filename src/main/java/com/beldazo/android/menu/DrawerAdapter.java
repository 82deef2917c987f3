/*
 * List adapter for the drawer. It inflates rows from the layout ThemeManager names and puts each
 * entry's title into the R.id.row text view, while the superclass keeps the entries and answers
 * getItem.
 */
package com.beldazo.android.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.util.List;

/**
 * Shows each entry's title in the theme's row layout; getItem gives the entry back.
 */
public class DrawerAdapter extends ArrayAdapter<MenuEntry>
{
  public DrawerAdapter(Context context, List<MenuEntry> entries)
  {
    // Resource id 0 is passed because getView inflates its own layout, so the superclass never
    // creates a row view itself.
    super(context, 0, entries);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row is reused as is; only a new row is inflated, with attachToRoot false because
    // the list attaches it.
    if (convertView == null)
    {
      convertView = LayoutInflater.from(getContext()).inflate(ThemeManager.getRowLayout(), parent, false);
    }
    ((TextView)convertView.findViewById(R.id.row)).setText(getItem(position).title);
    return convertView;
  }
}
