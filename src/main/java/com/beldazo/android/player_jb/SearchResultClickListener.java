/*
 * Item click handler for the search results. It reads the six field TextViews that
 * SearchResultAdapter filled in the clicked row, and copies them with the activity's fromWidget
 * flag into a Bundle under SearchResultActivity's key constants. It then starts LibraryActivity
 * with that bundle and finishes the search screen.
 */
package com.beldazo.android.player_jb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * <p/>
 * インターフェース。検索結果リストがクリックされるとき起動する。
 */
final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final SearchResultActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    SearchResultClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // タイプの取得
        TextView kindView = (TextView)view.findViewById(R.id.filerKind);
        // タイトルの取得
        TextView titleView = (TextView)view.findViewById(R.id.filerText);
        // アーティストの取得
        TextView artistView = (TextView)view.findViewById(R.id.filerArtist);
        // アルバムタイトルの取得
        TextView albumView = (TextView)view.findViewById(R.id.filerAlbum);
        // アルバムIDの取得
        TextView albumIdView = (TextView)view.findViewById(R.id.filerAlbumId);
        // パスの取得
        TextView pathView = (TextView)view.findViewById(R.id.filerPath);
        // 各種情報をテキストから取得
        String kind = kindView.getText().toString();
        // Values come from the row view rather than the adapter item, so they are the text forms
        // the adapter wrote, e.g. type 1 arrives as "1".
        String text = titleView.getText().toString();
        String artist = artistView.getText().toString();
        String album = albumView.getText().toString();
        String albumId = albumIdView.getText().toString();
        String path = pathView.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString(SearchResultActivity.kindKey, kind);
        bundle.putString(SearchResultActivity.titleKey, text);
        bundle.putString(SearchResultActivity.artistKey, artist);
        bundle.putString(SearchResultActivity.albumKey, album);
        bundle.putString(SearchResultActivity.albumIdKey, albumId);
        bundle.putString(SearchResultActivity.dataKey, path);
        bundle.putBoolean(SearchResultActivity.fromWidgetKey, this.activity.fromWidget);
        Intent intent = new Intent(this.activity, LibraryActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        // The search screen is finished right after the library screen starts, so it does not stay
        // in the back stack behind it.
        this.activity.finish();
    }
}
