/*
 * Runnable that PlayerMessageHandler starts on its own thread for message 1027 while the sleep
 * timer is active. If the activity's thumbnailCache reports the trial is over, it posts 1028 back
 * to the handler; otherwise it calls playNext on the player service from this worker thread.
 */
package com.beldazo.android.player_jb;

import android.os.RemoteException;

/**
 * <p/>
 * スリープタイマー稼働中に別スレッドで実行される確認処理
 */
final class PlaybackCheckTask implements Runnable {
    /**
     * PlaybackCheckTask 生成者のハンドラ
     */
    final PlayerMessageHandler handler;
    /**
     * 自画面情報
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ。
     *
     * @param handler
     * @param activity
     */
    PlaybackCheckTask(PlayerMessageHandler handler, PlayerActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.thumbnailCache.isTrialOver()) {
            // A delay of 0 queues 1028 on the handler's own thread, where the seekable check is
            // made.
            this.handler.sendEmptyMessageDelayed(1028, 0);
        } else {
            try {
                activity.audioPlayer.playNext();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
