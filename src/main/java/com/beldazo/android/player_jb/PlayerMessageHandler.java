/*
 * Dispatches the player screen's integer messages on the handler's thread, mapping each id to one
 * UI update, service call or follow-up message. The PlayerActivity is held only through a weak
 * reference, and every message is dropped when the activity is gone or its started flag is false.
 * Several ids schedule themselves or other ids again: 1001 polls readiness, 1003 and 1004 repeat
 * seeking while a clamp flag holds, and 1101 queues 1008 and 1027. Message 1027 may start a
 * PlaybackCheckTask thread that posts 1028 back here.
 */
package com.beldazo.android.player_jb;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import com.beldazo.android.player_jb.util.ProUnlock;

import java.lang.ref.WeakReference;

final class PlayerMessageHandler extends Handler {
    /**
     * Weak, so pending delayed messages don't keep a finished activity reachable; get() returns
     * null once it is collected.
     */
    private final WeakReference activityRef;

    public PlayerMessageHandler(PlayerActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        PlayerActivity activity = (PlayerActivity)this.activityRef.get();
        // Messages that arrive before the activity is started or after it stops are dropped
        // without re-queueing, which also ends the 1001, 1003 and 1004 loops.
        if (activity != null && activity.started) {
            switch (msg.what) {
                case 1001:
                    // Polling has no retry limit; it continues until the player reports ready.
                    // setupAfterBind is then called once.
                    if (activity.isPlayerReady()) {
                        PlayerActivity.setupAfterBind(activity);
                    } else {
                        // 準備中の場合は、0.1秒後に再確認
                        this.sendEmptyMessageDelayed(1001, 100);
                    }
                    break;
                case 1002:
                    // Position updates in arg1 are skipped while loopEnabled or either clamp flag
                    // is set; 1009 sets the bar without that check.
                    if (!activity.loopEnabled && !activity.seekClampedMax && !activity.seekClampedMin) {
                        activity.seekBar.setProgress(msg.arg1);
                    }
                    break;
                case 1003:
                    // The loop continues only while seekClampedMax stays true; once it is cleared,
                    // the next 1003 does nothing and schedules no further one.
                    if (activity.seekClampedMax) {
                        PlayerActivity.seekForward(activity);
                        // 0.2秒ごとに繰り返す
                        this.sendEmptyMessageDelayed(1003, 200);
                    }
                    break;
                case 1004:
                    // Mirror of 1003, using seekClampedMin and seekBackward.
                    if (activity.seekClampedMin) {
                        PlayerActivity.seekBackward(activity);
                        // 0.2秒ごとに繰り返す
                        this.sendEmptyMessageDelayed(1004, 200);
                    }
                    break;
                case 1005:
                    // The bar is reset before updateTrackInfo refreshes the rest of the track
                    // display.
                    activity.seekBar.setProgress(0);
                    PlayerActivity.updateTrackInfo(activity);
                    break;
                case 1006:
                    try {
                        // Session id and sample rate are read from the service first; if either
                        // call throws, updateRepeatState is skipped and the exception is only
                        // printed.
                        PlayerActivity.updateRepeatState(activity, activity.audioPlayer.getSessionId(), activity.audioPlayer.getSampleRate());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1007:
                    try {
                        PlayerActivity.updateToggleIcon(activity, activity.audioPlayer.isEqualizerEnabled());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1008:
                    // キューの種類に応じて、前へボタンの画像を切り替える
                    try {
                        // Queue kinds 2, 3, 6, 7 and 8 each get their own previous-button image
                        // and every other index gets the plain one; on RemoteException the image
                        // is left unchanged.
                        switch (activity.audioPlayer.getQueueIndex()) {
                            case 2:
                                activity.prevTrackButton.setImageResource(R.drawable.btn_prevalbum_selector);
                                break;
                            case 3:
                                activity.prevTrackButton.setImageResource(R.drawable.btn_prevplaylistalbum_selector);
                                break;
                            case 6:
                                activity.prevTrackButton.setImageResource(R.drawable.btn_prevgenre_selector);
                                break;
                            case 7:
                                activity.prevTrackButton.setImageResource(R.drawable.btn_prevplaylistartist_selector);
                                break;
                            case 8:
                                activity.prevTrackButton.setImageResource(R.drawable.btn_prevrelease_selector);
                                break;
                            default:
                                activity.prevTrackButton.setImageResource(R.drawable.btn_prev_selector);
                                break;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1009:
                    activity.seekBar.setProgress(msg.arg1);
                    break;
                case 1010:
                    // msg.obj must be a String, or the cast throws ClassCastException.
                    PlayerActivity.showMessageFor(activity, (String)msg.obj, 0);
                    break;
                case 1011:
                    PlayerActivity.updateSpeedToggle(activity);
                    break;
                case 1012:
                    PlayerActivity.updatePitchToggle(activity);
                    break;
                case 1013:
                    PlayerActivity.updateSleepToggle(activity);
                    break;
                case 1014:
                    // 表示をクリアする
                    activity.durationText.setText("0:00");
                    activity.seekBar.setProgress(0);
                    activity.seekBar.setMax(0);
                    activity.trackCountText.setText("0/0");
                    activity.artistText.setText("");
                    PlayerActivity.clearAlbumArt(activity);
                    PlayerActivity.showMessageResourceFor(activity, R.string.no_track);
                    break;
                case 1021:
                    // 1021 and 1022 pass true and false to updatePlayState.
                    PlayerActivity.updatePlayState(activity, true);
                    break;
                case 1022:
                    PlayerActivity.updatePlayState(activity, false);
                    break;
                case 1024:
                    // ポップアップウィンドウを閉じる
                    if (activity.leftPopup != null) {
                        activity.leftPopup.dismiss();
                        PlayerActivity.clearLeftPopup(activity);
                    }
                    if (activity.rightPopup != null) {
                        activity.rightPopup.dismiss();
                        PlayerActivity.clearRightPopup(activity);
                    }
                    break;
                case 1026:
                    PlayerActivity.startBackgroundTask(activity);
                    break;
                case 1027:
                    // With the sleep timer active, a new thread runs PlaybackCheckTask, which
                    // either posts 1028 back or calls playNext itself; otherwise 1029 is queued at
                    // once and calls startFlagTask with true.
                    if (PlayerActivity.sleepTimerActive) {
                        // 確認処理を別スレッドで実行
                        new Thread(new PlaybackCheckTask(this, activity)).start();
                    } else {
                        this.sendEmptyMessageDelayed(1029, 0);
                    }
                    break;
                case 1028:
                    try {
                        // When PlaybackCheckTask finds the trial over, a seekable source gets
                        // startFlagTask with false; otherwise the service skips to the next track.
                        if (activity.audioPlayer.isSeekable()) {
                            PlayerActivity.startFlagTask(activity, false);
                        } else {
                            activity.audioPlayer.playNext();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1029:
                    PlayerActivity.startFlagTask(activity, true);
                    break;
                case 1032:
                    activity.setRequestedOrientation(ProUnlock.getMode());
                    break;
                case 1034:
                    // Shows the refresh string with mode 1 and then runs menu action 1011, the
                    // same path the drawer listeners use for item ids.
                    PlayerActivity.showMessageFor(activity, activity.getString(R.string.refresh), 1);
                    PlayerActivity.handleMenuActionFor(activity, 1011);
                    break;
                case 1035:
                    PlayerActivity.noOperation();
                    break;
                case 1036:
                    PlayerActivity.showVersion(activity);
                    break;
                case 1101:
                    try {
                        // Repeat state and the equalizer icon are always refreshed, while arg1
                        // acts as a skip mask: bit 1 skips play state, bit 2 skips track info and
                        // bit 4 skips position. For example, arg1 = 5 refreshes only track info of
                        // those three.
                        PlayerActivity.updateRepeatState(activity, activity.audioPlayer.getSessionId(), activity.audioPlayer.getSampleRate());
                        PlayerActivity.updateToggleIcon(activity, activity.audioPlayer.isEqualizerEnabled());

                        // arg1 のビットが立っている項目は更新しない
                        if (1 != (msg.arg1 & 1)) {
                            PlayerActivity.updatePlayState(activity, activity.audioPlayer.isOpen());
                        }
                        if (2 != (msg.arg1 & 2)) {
                            PlayerActivity.updateTrackInfo(activity);
                        }
                        if (4 != (msg.arg1 & 4)) {
                            // The value from getErrorCode is used as the position for both the
                            // seek bar and the formatted title text.
                            int value = activity.audioPlayer.getErrorCode();
                            activity.seekBar.setProgress(value);
                            activity.titleText.setText(PlayerActivity.formatPositionText(activity, value));
                        }
                        PlayerActivity.updateSleepToggle(activity);
                        PlayerActivity.updatePitchToggle(activity);
                        PlayerActivity.updateSpeedToggle(activity);

                        // The sleep toggle is disabled when isRepeat returns false; nothing here
                        // re-enables it.
                        if (!activity.audioPlayer.isRepeat()) {
                            activity.sleepToggle.setEnabled(false);
                        }
                        // Queues 1008 for the previous-button image and 1027 for the sleep-timer
                        // check, both to run after this message finishes.
                        this.sendEmptyMessage(1008);
                        this.sendEmptyMessageDelayed(1027, 0);
                        // The control panel is made visible only if every call above succeeded; a
                        // RemoteException leaves it as it was.
                        activity.controlPanel.setVisibility(View.VISIBLE);
                        PlayerActivity.showWorkaroundOnce(activity);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
