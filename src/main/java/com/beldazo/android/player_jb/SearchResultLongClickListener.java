/*
 * Long-press handler that parses the row's type text into the static SearchResultActivity.mode.
 * For a title, album or artist hit, it copies the needed row fields into other static fields and
 * opens the matching dialog. Returning true consumes the long press; any other type returns false
 * and leaves it unconsumed.
 */
package com.beldazo.android.player_jb;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldazo.android.player_jb.media.MediaLibrary;

final class SearchResultLongClickListener implements AdapterView.OnItemLongClickListener {
    final SearchResultActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    SearchResultLongClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // タイプの取得
        TextView tmode = (TextView)view.findViewById(R.id.filerKind);
        // Preset to -1, so type text that is not a number leaves -1 and falls through to return
        // false.
        SearchResultActivity.mode = -1;
        try {
            SearchResultActivity.mode = Integer.parseInt(tmode.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (MediaLibrary.TYPE_TITLE == SearchResultActivity.mode) {
            // タイトルの取得
            TextView title = (TextView)view.findViewById(R.id.filerText);
            // パスの取得
            TextView path = (TextView)view.findViewById(R.id.filerPath);
            // The title goes into pendingPath and the file path into currentPath; the dialog is
            // given the title.
            SearchResultActivity.pendingPath = title.getText().toString();
            SearchResultActivity.currentPath = path.getText().toString();
            SearchResultActivity.showLongClickDialog(this.activity, SearchResultActivity.pendingPath);
            return true;
        } else if (MediaLibrary.TYPE_ALBUM == SearchResultActivity.mode) {
            // アルバムタイトルの取得
            TextView albumTitle = (TextView)view.findViewById(R.id.filerAlbum);
            // アルバムIDの取得
            TextView albumId = (TextView)view.findViewById(R.id.filerAlbumId);
            // The album title goes to currentTitle and the album id to currentPlaylist, as the
            // fields stand.
            SearchResultActivity.currentTitle = albumTitle.getText().toString();
            SearchResultActivity.currentPlaylist = albumId.getText().toString();
            SearchResultActivity.showAlbumLongClickDialog(this.activity, SearchResultActivity.currentTitle);
            return true;
        } else if (MediaLibrary.TYPE_ARTIST == SearchResultActivity.mode) {
            // アーティストの取得
            TextView albumArtist = (TextView)view.findViewById(R.id.filerArtist);
            // The artist text is stored in currentAlbum, as the field is named.
            SearchResultActivity.currentAlbum = albumArtist.getText().toString();
            SearchResultActivity.showArtistLongClickDialog(this.activity, SearchResultActivity.currentAlbum);
            return true;
        }
        return false;
    }
}
