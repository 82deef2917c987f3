/*
 * Opens a file passed in by another app and then moves on to the player screen. onCreate binds to
 * the audio player service and posts message 1 to a handler. openIntentFile turns a VIEW intent's
 * file or content URI into a local File and asks the service to open it together with its parent
 * folder. Whether or not anything was opened, it then starts PlayerActivity and finishes.
 * onDestroy drops pending handler messages, unregisters the callback and unbinds.
 */
package com.beldazo.android.player_jb;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;

import java.io.File;

/**
 * 外部から渡されたファイルを再生リストに読み込むアクティビティ。
 */
public class IntentReceiverActivity extends Activity {
    /**
     * Null until the service connection sets it. openIntentFile uses it without a null check, so
     * it must only run after binding has completed.
     */
    IAudioPlayer audioPlayer = null;
    private IntentReceiverServiceConnection serviceConnection = null;

    IAudioPlayerCallback playerCallback = new ReceiverCallback(this);

    private IntentReceiverHandler handler = new IntentReceiverHandler(this);

    /**
     * インテントで渡されたファイルを読み込んで再生し、プレイヤー画面へ移る。
     */
    static void openIntentFile(IntentReceiverActivity activity) {
        // file stays null for a non-VIEW intent, missing data, any scheme other than file or
        // content, or an unresolved content URI. In those cases nothing is opened, but the player
        // screen still starts.
        File file = null;
        Intent intent = activity.getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            String scheme = intent.getScheme();
            Uri data = intent.getData();
            if (data != null) {
                if ("file".equals(scheme)) {
                    String path = data.getPath();
                    if (path != null) {
                        file = new File(path);
                    }
                } else if ("content".equals(scheme)) {
                    // コンテンツURIからファイルパスを取得。
                    String[] projection = {"_data"};
                    // Only column 0 of the first row ("_data", a filesystem path) is read. The
                    // cursor is closed whether or not it had a row.
                    Cursor cursor = activity.getContentResolver().query(data, projection, null, null, null);
                    String filePath;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(0);
                        } else {
                            filePath = null;
                        }
                        cursor.close();
                    } else {
                        filePath = null;
                    }
                    if (filePath != null) {
                        file = new File(filePath);
                    }
                }
                // Nothing is sent to the service unless the file exists on disk.
                if (file != null && file.exists()) {
                    try {
                        String parent = file.getParent();
                        // The folder and the full path are passed together, for example
                        // /sdcard/Music/a.mp3 gives parent /sdcard/Music. A negative index means
                        // the file was not opened.
                        int index = activity.audioPlayer.openFile(parent, file.getPath());
                        if (index >= 0) {
                            // Called with the returned index, and its boolean result is not used.
                            activity.audioPlayer.isEffectActive(index);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Runs on every path, including failures and RemoteException.
        activity.startActivity(new Intent(activity, PlayerActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // アプリケーションのロケールを設定。
        MyApp.applyLocale(this);

        // ウィンドウを初期化。
        super.onCreate(savedInstanceState);
        // タイトルバーを表示しない。
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.intent_receiver);

        // 音量ボタンで音楽の音量をコントロールできるようにする。
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // サービスへの接続。
        if (this.audioPlayer == null) {
            this.serviceConnection = new IntentReceiverServiceConnection(this);
            AudioPlayer.bind(this, this.serviceConnection);
        }

        // テキストビューの設定。
        TextView resultInfo = (TextView) this.findViewById(R.id.result_info);
        // This text stays visible until openIntentFile finishes the activity.
        resultInfo.setText(R.string.opening_file);

        // ハンドラへメッセージを送信。
        this.handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        // 保留中のメッセージを破棄。
        this.handler.removeCallbacksAndMessages(null);

        // コールバックの解除。
        try {
            // Pending handler messages were already dropped above, so openIntentFile cannot run
            // after this point.
            if (this.audioPlayer != null) {
                this.audioPlayer.unregisterCallback(this.playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // サービスから切断。
        AudioPlayer.unbind(this, this.serviceConnection);

        // ウィンドウを破棄。
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The key code is read and discarded, and every event goes to the default dispatch.
            event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * サービスの準備ができているかを返す。
     *
     * @return 準備ができているかをBoolean値で返す。
     */
    final boolean isPlaying() {
        try {
            // True only when the service is bound and reports isReady. A RemoteException counts as
            // false.
            if (this.audioPlayer != null && this.audioPlayer.isReady()) {
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
