/*
 * Adapter for BaseDialogFragment's list that shows each string in the TextView with id row, inside
 * a layout chosen by ThemeManager.
 */
package com.beldazo.android.player_jb.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.ThemeManager;

public final class ListItemAdapter
  extends ArrayAdapter
{
  final BaseDialogFragment owner;
  private LayoutInflater inflater;

  public ListItemAdapter(BaseDialogFragment owner, Context context, String[] data)
  {
    // Resource id 0 is passed because getView inflates each row itself.
    super(context, 0, data);
    this.owner = owner;
    inflater = (LayoutInflater)context.getSystemService("layout_inflater");
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    String text = (String)getItem(position);
    // Recycled rows are reused as they are and only get new text. The row layout must contain
    // R.id.row, or setText fails on null.
    if (convertView == null)
    {
      int layoutId = ThemeManager.getRowLayout();
      convertView = inflater.inflate(layoutId, parent, false);
    }
    TextView textView = (TextView)convertView.findViewById(R.id.row);
    textView.setText(text);
    return convertView;
  }
}
