/*
 * Binds song rows from a cursor into R.layout.library_song_item, reading columns by name. The
 * second line shows the album in mode 12 and the artist otherwise. The _data path and album_id go
 * into text views that click listeners read back. A final LibraryActivity.highlightCursorRow call
 * can adjust the finished row.
 */
package com.beldazo.android.player_jb;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class SongCursorAdapter extends CursorAdapter {

    final LibraryActivity activity;
    private LayoutInflater inflater;

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        ((ImageView)view.findViewById(R.id.alb_icon)).setImageBitmap(activity.songIcon);
        TextView textview = (TextView)view.findViewById(R.id.title);
        // getColumnIndex returns -1 for a column that is not there, so the cursor must supply
        // title, _data, album_id, and either album or artist.
        String s = cursor.getString(cursor.getColumnIndex("title"));
        textview.setText(s);
        TextView textview1 = (TextView)view.findViewById(R.id.line1);
        if(12 == com.beldazo.android.player_jb.LibraryActivity.currentMode)
        {
            String s1 = cursor.getString(cursor.getColumnIndex("album"));
            textview1.setText(s1);
        } else
        {
            String s2 = cursor.getString(cursor.getColumnIndex("artist"));
            textview1.setText(s2);
        }
        ((TextView)view.findViewById(R.id.folder_path)).setText(cursor.getString(cursor.getColumnIndex("_data")));
        ((TextView)view.findViewById(R.id.album_id)).setText(cursor.getString(cursor.getColumnIndex("album_id")));
        // highlightCursorRow runs after all standard columns are bound.
        LibraryActivity.highlightCursorRow(activity, view, cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewgroup)
    {
        // newView only inflates the layout; every field is set in bindView, which runs for both
        // new and recycled rows.
        return inflater.inflate(R.layout.library_song_item, viewgroup, false);
    }

    public SongCursorAdapter(LibraryActivity libraryactivity, Context context, Cursor cursor)
    {
        // Flags of 0 turn off both automatic requery and the content observer.
        super(context, cursor, 0);
        activity = libraryactivity;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }
}
