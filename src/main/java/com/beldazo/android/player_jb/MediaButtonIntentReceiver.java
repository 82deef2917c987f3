/*
 * Handles MEDIA_BUTTON broadcasts while the media-buttons preference is on. It acts only on
 * key-down events, turns each known media key into a broadcast to the AudioPlayer service, and
 * aborts the ordered broadcast for those keys. Play, pause and headset keys either toggle pause
 * right away or, when multi-press is enabled, add to the static pressCount and start a single
 * MediaButtonRunnable thread if none is alive. The static waitForNextPress (a 750 ms sleep) and
 * resetPressCount work on the same shared state from outside the receiver instance.
 */
package com.beldazo.android.player_jb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.beldazo.android.player_jb.service.AudioPlayer;

import java.util.Locale;

/**
 * メディアボタンのイベントを受信するためのレシーバ。
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * Static, so it survives across onReceive calls on different receiver objects. At most one
     * live thread is started from here at a time.
     */
    private static Thread hookThread = null;
    /**
     * Counts presses since the last reset. handleMediaKey increments it, and resetPressCount sets
     * it to 0.
     */
    static int pressCount = 0;

    /**
     * 次のボタン操作を待つ。
     */
    static void waitForNextPress() {
        try {
            // A 750 ms window. If this sleep is interrupted, the stack trace is printed and the
            // method returns early.
            Thread.sleep(750L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * ボタンの押下回数をリセットする。
     */
    static int resetPressCount() {
        // Always returns 0, the new count.
        pressCount = 0;
        return 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // メディアキーでの操作が許可されているかを確認。
        boolean mediaButton = MyApp.getPrefBooleanRes(R.string.pref_key_media_buttons,
                MyApp.getResBoolean(R.bool.default_media_buttons));

        // When the preference is off, nothing is handled and the broadcast is not aborted, so
        // other receivers still get it.
        if (mediaButton) {
            // ヘッドセットの複数回押し操作を使用するか。
            boolean useDoublePress = MyApp.getPrefBooleanRes(
                    R.string.pref_key_multi_press,
                    MyApp.getResBoolean(R.bool.default_multi_press));

            // スキップ操作の設定。
            String mediaSkip = MyApp.getPrefString(R.string.pref_key_media_skip_action,
                    String.valueOf(MyApp.getResInteger(R.integer.default_media_skip_action)));

            // インテントが取得できているかを確認。
            if (intent == null) {
                return;
            }
            // インテントのアクション部分が、メディアボタンのイベントかを確認。
            String action = intent.getAction();
            if (!Intent.ACTION_MEDIA_BUTTON.equals(action)) {
                return;
            }
            // インテントから情報を取得。
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // イベントが有効かを確認。
            if (event == null) {
                return;
            }
            // プレス操作のイベント以外は無視。
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                // Only key-down events act, so a press-and-release pair triggers one action.
                return;
            }
            // キーコードを取得。
            int keyCode = event.getKeyCode();
            // どのボタンが押されたかを調べる。
            String keyName = null;
            // Set for every recognized key, so the default branch is the only one that lets the
            // broadcast continue.
            boolean abortBroadcast = false;

            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                    keyName = "KEYCODE_MEDIA_PLAY_PAUSE";
                    abortBroadcast = true;
                    this.handleMediaKey(context, useDoublePress);
                }
                break;
                case KeyEvent.KEYCODE_HEADSETHOOK: {
                    keyName = "KEYCODE_HEADSETHOOK";
                    abortBroadcast = true;
                    this.handleMediaKey(context, useDoublePress);
                }
                break;
                // STOP is claimed and aborted, but no intent is sent to the player.
                case KeyEvent.KEYCODE_MEDIA_STOP: {
                    keyName = "KEYCODE_MEDIA_STOP";
                    abortBroadcast = true;
                }
                break;
                case KeyEvent.KEYCODE_MEDIA_NEXT: {
                    keyName = "KEYCODE_MEDIA_NEXT";
                    abortBroadcast = true;
                    // A skip setting of "0" means next and previous track. Any other value means
                    // seek forward and back.
                    if ("0".equals(mediaSkip)) {
                        context.sendBroadcast(AudioPlayer.nextIntent);
                    } else {
                        context.sendBroadcast(AudioPlayer.forwardIntent);
                    }
                }
                break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                    keyName = "KEYCODE_MEDIA_PREVIOUS";
                    abortBroadcast = true;
                    if ("0".equals(mediaSkip)) {
                        context.sendBroadcast(AudioPlayer.previousIntent);
                    } else {
                        context.sendBroadcast(AudioPlayer.rewindIntent);
                    }
                }
                break;
                case KeyEvent.KEYCODE_MEDIA_PLAY: {
                    keyName = "KEYCODE_MEDIA_PLAY";
                    abortBroadcast = true;
                    this.handleMediaKey(context, useDoublePress);
                }
                break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                    keyName = "KEYCODE_MEDIA_PAUSE";
                    abortBroadcast = true;
                    this.handleMediaKey(context, useDoublePress);
                }
                break;
                // FAST_FORWARD and REWIND always seek, whatever the skip setting is.
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: {
                    keyName = "KEYCODE_MEDIA_FAST_FORWARD";
                    abortBroadcast = true;
                    context.sendBroadcast(AudioPlayer.forwardIntent);
                }
                break;
                case KeyEvent.KEYCODE_MEDIA_REWIND: {
                    keyName = "KEYCODE_MEDIA_REWIND";
                    abortBroadcast = true;
                    context.sendBroadcast(AudioPlayer.rewindIntent);
                }
                break;
                default:
                    // Unknown keys are only logged, for example "KeyCode : 24", and pass on to
                    // other receivers.
                    keyName = String.format(Locale.US, "KeyCode : %d", keyCode);
                    break;
            }
            // 押されたキーをログ出力。
            Log.i("MediaButtonIntentReceiver", keyName);
            // 他のアプリへのインテント送信を中止させる。
            if (abortBroadcast) {
                // Stops lower-priority receivers from getting this ordered broadcast.
                this.abortBroadcast();
            }
        }
    }

    /**
     * メディアキーイベントを、再生、一時停止の処理にハンドリングする。
     *
     * @param context
     *            コンテキストを指定。
     * @param isMultiHandle
     *            非同期処理を実行するかをBoolean値で指定。
     */
    private void handleMediaKey(Context context, boolean isMultiHandle) {

        // Without multi-press, each press toggles pause right away.
        if (!isMultiHandle) {
            context.sendBroadcast(AudioPlayer.togglePauseIntent);
        } else {
            // スレッドを使って複数回の操作を監視。
            MediaButtonIntentReceiver.pressCount++;
            // The count is bumped on every press, but a watcher thread starts only when none is
            // alive. For example, three quick presses start one thread and leave pressCount at 3.
            if (hookThread == null || !hookThread.isAlive()) {
                hookThread = new Thread(new MediaButtonRunnable(this, context));
                hookThread.start();
            }
        }
    }
}
