/*
 * Base for two-button confirmation dialogs. configure stores an id and a message as arguments.
 * onCreateDialog builds a themed AlertDialog whose buttons report that id to the subclass through
 * PositiveClickListener and NegativeClickListener.
 */
package com.beldazo.android.player_jb.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.ThemeManager;

public abstract class BaseListFragment
  extends DialogFragment
{
  protected abstract void onNegativeClick(int exeId);

  protected abstract void onPositiveClick(int exeId);

  public final void configure(int exeId, String message)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("exeid", exeId);
    bundle.putString("message", message);
    // configure stores null for both button texts, so onCreateDialog falls back to the string
    // resources.
    bundle.putString("positive", null);
    bundle.putString("negative", null);
    setArguments(bundle);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // configure must have run first; without arguments getArguments returns null and this line
    // fails.
    int i = getArguments().getInt("exeid");
    String message = getArguments().getString("message");
    String positive = getArguments().getString("positive");
    String negative = getArguments().getString("negative");
    if (positive == null)
      positive = getString(R.string.dialog_positive_button_text);
    if (negative == null)
      negative = getString(R.string.dialog_negative_button_text);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getDialogTheme());
    builder.setMessage(message);
    builder.setPositiveButton(positive, new PositiveClickListener(this, i));
    builder.setNegativeButton(negative, new NegativeClickListener(this, i));
    return builder.create();
  }
}
