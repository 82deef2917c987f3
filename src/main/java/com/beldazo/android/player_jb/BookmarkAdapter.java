/*
 * Turns BookmarkItem entries into list rows: each row shows the item's icon and five prepared
 * strings, then tempo, pitch and comment taken from a Bookmark that the owning BookmarksActivity's
 * bookmarkRepository loads again for the item's file. The adapter passes 0 as the layout resource
 * to ArrayAdapter because getView inflates holder_bookmark itself and reuses any recycled row it
 * is handed.
 */
package com.beldazo.android.player_jb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldazo.android.player_jb.media.Bookmark;

import java.util.List;

public final class BookmarkAdapter extends ArrayAdapter<BookmarkItem> {

	private LayoutInflater inflater;
	
	final BookmarksActivity activity;
	
	public BookmarkAdapter(final BookmarksActivity activity, final Context context,
			final List<BookmarkItem> bookmarks) {
		super(context, 0, bookmarks);
		this.activity = activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final View getView(final int position, View view,
			final ViewGroup parent) {
		final BookmarkItem info = getItem(position);
		
		// This lookup runs on every getView call, including rebinding while scrolling, and only
		// info.bookmark.file is taken from the item; tempo, pitch and comment come from the loaded
		// copy, not from info.bookmark.
		final Bookmark bookmark = activity.bookmarkRepository.loadBookmark(info.bookmark.file);
				
		// A recycled row still carries another position's values, so every text and visibility
		// below is set in both branches.
		if (view == null) {
			view = inflater.inflate(R.layout.holder_bookmark, parent, false);
		}

		// アルバムアート
		((ImageView) view.findViewById(R.id.cover)).setImageBitmap(info.icon);
		// タイトル
		((TextView) view.findViewById(R.id.title)).setText(info.number);
		// アーティスト
		((TextView) view.findViewById(R.id.artist)).setText(info.time);
		// アルバム
		((TextView) view.findViewById(R.id.album)).setText(info.fileName);
		// 年
		((TextView) view.findViewById(R.id.year)).setText(info.label);
		// 曲長
		((TextView) view.findViewById(R.id.duration)).setText(info.detail);
		// テンポ
		final TextView tempo = (TextView) view.findViewById(R.id.tempo);
		// With tempoOn true the value is printed to two decimals in MyApp's locale, so a tempo of
		// 1.5 shows as the label followed by " : 1.50"; otherwise a dash follows the label.
		if (bookmark.tempoOn)
			tempo.setText(String.format(MyApp.getLocale(), "%s : %.2f",
					activity.getString(R.string.label_tempo), bookmark.tempo));
		else
			tempo.setText(String.format(MyApp.getLocale(), "%s :  - ", 
					activity.getString(R.string.label_tempo)));
		tempo.setVisibility(View.VISIBLE);
		// ピッチ
		final TextView pitch = (TextView) view.findViewById(R.id.pitch);
		if (bookmark.pitchOn)
			pitch.setText(String.format(MyApp.getLocale(), "%s : %.2f",
					activity.getString(R.string.label_pitch), bookmark.pitch));
		else
			pitch.setText(String.format(MyApp.getLocale(), "%s :  - ", 
					activity.getString(R.string.label_pitch)));
		pitch.setVisibility(View.VISIBLE);
		// コメント
		final TextView comment = (TextView) view.findViewById(R.id.comment);
		comment.setText(bookmark.comment);
		// isEmpty requires bookmark.comment to be non-null; an empty comment is hidden with GONE
		// so it takes no space, and the VISIBLE branch restores a recycled row that had been
		// hidden.
		if (bookmark.comment.isEmpty())
			comment.setVisibility(View.GONE);
		else
			comment.setVisibility(View.VISIBLE);
		
		return view;
	}
}
