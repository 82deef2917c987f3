/*
 * Binds the player screen to the audio player service. On connect, it wraps the binder with
 * AudioPlayerStub.asInterface, stores it in activity.audioPlayer and registers the activity's
 * playerCallback; on disconnect, it clears the field to null.
 */
package com.beldazo.android.player_jb;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.player_jb.service.AudioPlayerStub;

/**
 * <p/>
 * プレイヤーサービスとの接続。
 */
final class PlayerServiceConnection implements ServiceConnection {
    /**
     * Activity参照（コンストラクタからセットされる）
     */
    final PlayerActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    PlayerServiceConnection(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // 音楽プレイヤーコアの参照を保持
        activity.audioPlayer = AudioPlayerStub.asInterface(service);
        // 音楽プレイヤーコアにコールバックをセットする
        try {
            // The proxy stays stored even if registration throws; the exception is only printed.
            activity.audioPlayer.registerCallback(activity.playerCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Code that reads audioPlayer after a disconnect sees null.
        activity.audioPlayer = null;
    }
}
