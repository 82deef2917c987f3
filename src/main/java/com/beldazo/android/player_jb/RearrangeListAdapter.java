/*
 * ArrayAdapter over the rearrange screen's track strings. Each row shows the file name and parent
 * folder of the path that RearrangeActivity.toPath derives from the item. Rows are inflated from
 * trackitemrow only when no recycled view is offered. The move and remove listeners edit the list
 * through this adapter.
 */
package com.beldazo.android.player_jb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * <p/>
 * 並べ替え画面のトラックリストのアダプタークラス。
 */
public final class RearrangeListAdapter extends ArrayAdapter {
    /**
     * アクティビティ参照（コンストラクタから設定される）。
     */
    final RearrangeActivity activity;
    /**
     * 行の生成に使うLayoutInflater
     */
    private LayoutInflater inflater;

    /**
     * コンストラクタ。
     *
     * @param activity アクティビティ参照。
     * @param context  コンテキスト。
     * @param paths    項目のリスト。
     */
    public RearrangeListAdapter(RearrangeActivity activity, Context context, List paths) {
        // Resource id 0 goes unused because getView inflates rows itself.
        super(context, 0, paths);
        this.activity = activity;
        // The literal is the same key as Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String path = (String)this.getItem(position);
        // 再利用できる行がなければ生成する
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.trackitemrow, parent, false);
        }

        File file = new File(RearrangeActivity.toPath(path));
        TextView fileText = (TextView)convertView.findViewById(R.id.trackTitle);
        fileText.setText(file.getName());
        TextView fileParent = (TextView)convertView.findViewById(R.id.albumTitle);
        // getParent returns null for a bare name with no directory, and TextView shows null text
        // as empty.
        fileParent.setText(file.getParent());

        return convertView;
    }
}
