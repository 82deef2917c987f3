/*
 * Binds LibraryItem rows into a list using R.layout.library_item. Each bind cancels the view's
 * pending art load first. It then either starts an AlbumArtLoadTask with the default cover showing
 * meanwhile, or shows the item's own cover. After the text fields are bound,
 * LibraryActivity.highlightListRow gets the final say on the row.
 */
package com.beldazo.android.player_jb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class LibraryListAdapter extends ArrayAdapter<LibraryItem> {

    final LibraryActivity activity;
    private LayoutInflater inflater;

    public LibraryListAdapter(LibraryActivity libraryactivity, Context context, List list)
    {
        super(context, 0, list);
        activity = libraryactivity;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        LibraryItem libraryitem = getItem(i);
        if(view == null)
            view = inflater.inflate(R.layout.library_item, viewgroup, false);
        ImageView imageview = (ImageView)view.findViewById(R.id.alb_icon);
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        imageview.setAdjustViewBounds(true);
        imageview.setMaxHeight(activity.thumbHeight);
        imageview.setMaxWidth(activity.thumbWidth);
        // This must come before the new task is built, because its constructor tags the view with
        // itself and a later cancel would stop the new load.
        AlbumArtLoadTask.cancelPending(imageview);
        // In mode 8 the first row keeps its own image
        if(3 == LibraryActivity.currentMode || 8 == LibraryActivity.currentMode && i != 0)
        {
            (new AlbumArtLoadTask(activity, imageview)).execute(new String[] {
                libraryitem.artPath
            });
            // This is a placeholder until onPostExecute sets the decoded bitmap; it stays if
            // decoding gives null or the task is cancelled.
            imageview.setImageBitmap(activity.defaultCover);
        } else
        {
            // Since && binds tighter than ||, this runs for every mode except 3 and 8, and also
            // for row 0 in mode 8; for example, mode 8 with i = 0 lands here.
            imageview.setImageBitmap(libraryitem.cover);
        }
        ((TextView)view.findViewById(R.id.alb_title)).setText(libraryitem.title);
        ((TextView)view.findViewById(R.id.alb_artist)).setText(libraryitem.artist);
        ((ImageView)view.findViewById(R.id.alb_check)).setImageBitmap(libraryitem.icon);
        // highlightListRow runs last, so anything it sets on the view is applied after the standard
        // fields.
        LibraryActivity.highlightListRow(activity, i, view, libraryitem);
        return view;
    }
}
