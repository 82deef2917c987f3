/*
 * ArrayAdapter that renders SearchHit items for the search results list. Each row stores the hit's
 * type, title, artist, album, album id and data in six TextViews, which the click and long-click
 * listeners read back from the clicked view. The type then chooses the icon bitmap from the
 * activity and the text of the two main lines.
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

import com.beldazo.android.player_jb.media.SearchHit;

public final class SearchResultAdapter extends ArrayAdapter {
    final SearchResultActivity activity;

    private LayoutInflater inflater;

    /**
     * コンストラクタ
     *
     * @param activity
     * @param context
     * @param objects
     */
    public SearchResultAdapter(SearchResultActivity activity, Context context, List objects) {
        // Resource id 0 goes unused because getView inflates searchresultrow itself.
        super(context, 0, objects);
        this.activity = activity;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchHit t = (SearchHit)this.getItem(position);
        // A row is inflated only when no recycled view is offered.
        if (null == convertView) {
            convertView = this.inflater.inflate(R.layout.searchresultrow, parent, false);
        }

        // アイコンを取得
        ImageView art = (ImageView)convertView.findViewById(R.id.genericIcon);

        // -------------------------------------------------------------------------------------
        // テキストの取得、表示
        // -------------------------------------------------------------------------------------
        // 1行目(first)、2行目(second)テキストを取得
        TextView t1 = (TextView)convertView.findViewById(R.id.primaryText);
        TextView t2 = (TextView)convertView.findViewById(R.id.secondaryText);
        TextView t3 = (TextView)convertView.findViewById(R.id.filerKind);
        TextView t4 = (TextView)convertView.findViewById(R.id.filerText);
        TextView t5 = (TextView)convertView.findViewById(R.id.filerArtist);
        TextView t6 = (TextView)convertView.findViewById(R.id.filerAlbum);
        TextView t7 = (TextView)convertView.findViewById(R.id.filerAlbumId);
        TextView t8 = (TextView)convertView.findViewById(R.id.filerPath);
        // 各種情報を設定
        t3.setText(String.valueOf(t.type));
        // Together with the type set just above, these copy the hit's fields into the row, so the
        // listeners need only the view; the type is stored as decimal text, e.g. 2 as "2", and
        // parsed back by the long-click listener.
        t4.setText(t.title);
        t5.setText(t.artist);
        t6.setText(t.album);
        t7.setText(t.albumId);
        t8.setText(t.data);
        // アイコンと各種情報をタイプ別に振り分け
        switch (t.type) {
            // Artist hit: artistBitmap, the artist on the first line and an empty second line.
            case 1:
                // アイコンをセット
                art.setImageBitmap(this.activity.artistBitmap);
                // 各種情報をセット
                t1.setText(t.artist);
                t2.setText("");
                break;
            // Album hit: albumBitmap, with the album title over the artist.
            case 2:
                // アイコンをセット
                art.setImageBitmap(this.activity.albumBitmap);
                // 各種情報をセット
                t1.setText(t.album);
                t2.setText(t.artist);
                break;
            // Track hit: defaultBitmap, with the title over artist and album joined by " - ".
            case 3:
                // アイコンをセット
                art.setImageBitmap(this.activity.defaultBitmap);
                // 各種情報をセット
                t1.setText(t.title);
                t2.setText(t.artist + " - " + t.album);
                break;
        }
        // For a type other than 1, 2 or 3 no case runs, so the icon and first two lines keep
        // whatever a recycled row held.
        return convertView;
    }
}
