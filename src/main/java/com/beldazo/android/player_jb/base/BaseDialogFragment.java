/*
 * Base for dialogs that show a list of strings and report the tapped row to a subclass. configure
 * stores the id, title and items as fragment arguments. onCreateDialog reads them back and builds
 * a themed AlertDialog around a ListView backed by ListItemAdapter. ListItemClickListener then
 * forwards the choice and dismisses the dialog.
 */
package com.beldazo.android.player_jb.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.beldazo.android.player_jb.util.ThemeManager;

public abstract class BaseDialogFragment
        extends DialogFragment
{
    protected abstract void onItemSelected(int exeId, int position);

    public final void configure(int exeId, String title, String[] values)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("exeid", exeId);
        bundle.putString("title", title);
        bundle.putStringArray("items", values);
        setArguments(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // configure must have run first; without arguments getArguments returns null and this line
        // fails.
        int exeId = getArguments().getInt("exeid");
        String title = getArguments().getString("title");
        String[] values = getArguments().getStringArray("items");
        ListView listView = new ListView(getActivity());
        ListItemAdapter adapter = new ListItemAdapter(this, getActivity(), values);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getDialogTheme());
        builder.setTitle(title);
        builder.setView(listView);
        AlertDialog dialog = builder.create();
        // The listener is attached after create because it needs the built dialog in order to
        // dismiss it.
        listView.setOnItemClickListener(new ListItemClickListener(this, exeId, dialog));
        listView.setAdapter(adapter);
        return dialog;
    }
}
