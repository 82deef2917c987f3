/*
 * Binds LibraryItem objects into grid cells inflated from R.layout.library_item, reusing any cell
 * the grid passes back. Each bind first cancels the art load still tied to the cell's image view.
 * In modes 7 and 9 it then starts a background AlbumArtLoadTask and shows the default cover
 * meanwhile; in other modes it sets the item's own cover. The maximum thumb size comes from the
 * activity.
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

public final class AlbumGridAdapter extends ArrayAdapter<LibraryItem> {

    final LibraryActivity activity;
    private LayoutInflater inflater;

    /**
     * Resource id 0 is passed because getView inflates the layout itself.
     */
    public AlbumGridAdapter(LibraryActivity libraryactivity, Context context, List list)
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
        // This must run before the new AlbumArtLoadTask is built, because that constructor tags
        // the view with itself, and a cancel made afterwards would stop the new load.
        AlbumArtLoadTask.cancelPending(imageview);
        // In these modes the art is loaded in the background
        if(7 == LibraryActivity.currentMode || 9 == LibraryActivity.currentMode)
        {
            (new AlbumArtLoadTask(activity, imageview)).execute(new String[] {
                libraryitem.artPath
            });
            // The default cover stays until the task's onPostExecute sets the decoded bitmap, and
            // remains if decoding returns null.
            imageview.setImageBitmap(activity.defaultCover);
        } else
        {
            imageview.setImageBitmap(libraryitem.cover);
        }
        ((TextView)view.findViewById(R.id.alb_title)).setText(libraryitem.title);
        ((TextView)view.findViewById(R.id.alb_artist)).setText(libraryitem.artist);
        ((ImageView)view.findViewById(R.id.alb_check)).setImageBitmap(libraryitem.icon);
        return view;
    }
}
