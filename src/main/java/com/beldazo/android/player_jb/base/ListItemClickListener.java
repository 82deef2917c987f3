/*
 * Forwards a tapped list position, together with the dialog's id, to the owning
 * BaseDialogFragment, then dismisses the dialog.
 */
package com.beldazo.android.player_jb.base;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener
        implements AdapterView.OnItemClickListener
{
    final BaseDialogFragment owner;
    final int exeId;
    final Dialog dialog;

    ListItemClickListener(BaseDialogFragment owner, int exeid, Dialog dialog)
    {
        this.owner = owner;
        this.exeId = exeid;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int pos, long id)
    {
        // pos indexes the items array that was given to configure.
        this.owner.onItemSelected(this.exeId, pos);
        this.dialog.dismiss();
    }
}
