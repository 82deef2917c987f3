/*
 * Runnable that, when run, posts the refresh string resource through MyApp, registers its
 * BookmarksActivity with MyApp and then calls MyApp.finishActivities, in that order.
 */
package com.beldazo.android.player_jb;

/**
 * <p/>
 * 更新のメッセージを出し、アクティビティを登録して終了処理を行う。
 */
final class BookmarkRefreshTask implements Runnable {
    /**
     * アクティビティ参照（コンストラクタからセットされる）
     */
    final BookmarksActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    BookmarkRefreshTask(BookmarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyApp.postMessageRes(R.string.refresh, 1);
        MyApp.registerActivity(activity);
        MyApp.finishActivities();
    }
}
