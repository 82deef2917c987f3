/*
 * Connects the rearrange screen to the audio player service. The binder is wrapped with
 * AudioPlayerStub.asInterface into activity.player and the activity's playerCallback is
 * registered; player is set back to null on disconnect.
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
final class RearrangeServiceConnection implements ServiceConnection {
    /**
     * Activity参照（コンストラクタからセットされる）
     */
    final RearrangeActivity activity;

    /**
     * コンストラクタ
     *
     * @param activity
     */
    RearrangeServiceConnection(RearrangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.activity.player = AudioPlayerStub.asInterface(service);
        try {
            // 音楽プレイヤーコアにコールバックをセットする
            this.activity.player.registerCallback(this.activity.playerCallback);
        } catch (RemoteException e) {
            // A failed registration is only printed; player stays set.
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // After this, player stays null until a new connection arrives.
        this.activity.player = null;
    }
}
