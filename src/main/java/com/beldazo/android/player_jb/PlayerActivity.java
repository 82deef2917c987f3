/*
 * Drives the player screen. It inflates one of two control-panel layouts chosen from preferences,
 * wires a listener object to each control, binds to the playback service in onStart and unbinds in
 * onStop. The package-level static helpers take the activity as a parameter and reach the service
 * through audioPlayer, which is null until the service is connected. Every remote call catches
 * RemoteException and only prints it. Display helpers copy service state into views (track info,
 * play state, speed, pitch and A-B toggles), while seeks and bookmarks push state the other way.
 * Delayed work is posted as numbered messages to uiHandler, and drawer or menu picks are routed by
 * id through handleMenuAction.
 */
package com.beldazo.android.player_jb;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.beldazo.android.menu.MenuEntry;
import com.beldazo.android.player_jb.media.Bookmark;
import com.beldazo.android.player_jb.media.BookmarkStore;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.AlbumArtCache;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.BitmapUtils;
import com.beldazo.android.player_jb.util.DisplayUtil;
import com.beldazo.android.player_jb.util.EmbeddedArtLoader;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.util.TimeFormatUtil;
import com.beldazo.android.player_jb.util.TrialManager;
import com.beldazo.android.player_jb.widget.ForceQuitActivity;
import com.beldazo.android.player_jb.widget.LoadSongsActivity;
import com.beldazo.android.player_jb.widget.PlaybackPositionActivity;
import com.beldazo.android.player_jb.widget.SleepTimerActivity;
import com.beldazo.android.player_jb.widget.SongInfoBrowserActivity;
import com.beldazo.android.player_jb.widget.VersionActivity;
import com.beldazo.android.player_jb.widget.WorkaroundActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 音楽を再生しているときのUIを提供するクラス.<br>
 * 表示とユーザーの入力を受け取り, プレーヤーに対してコマンドを送信する.<br>
 * 実際の処理には IAudioPlayer を使用する.
 */
public class PlayerActivity
    extends AppCompatActivity
{
    public static float coarseStepFloat = 5.0f;
    public static float fineStepFloat = 0.25f;
    public static float maxPitchSemitones = 24.0f;
    public static float minPitchSemitones = -24.0f;
    public static float smallPitchSemitones = 4.0f;
    public static float smallTempoStep = 0.25f;
    public static float midPitchSemitones = 6.0f;
    public static float negMidPitchSemitones = -6.0f;
    public static float maxTempoRatio = 1.5f;
    public static float slowTempoRatio = 0.75f;
    public static float normalRatio = 1.0f;
    public static float negativeUnit = -1.0f;

    /**
     * 音楽再生サービスへのアクセス用プロキシ。
     * <p>
     * サービス接続前は null。
     * </p>
     */
    IAudioPlayer audioPlayer = null;
    /**
     * サービス接続用の {@link android.content.ServiceConnection} 実装。
     */
    private PlayerServiceConnection serviceConnection = null;
    /**
     * コントロールパネルのレイアウト ID。設定により切り替わる。
     */
    public int layoutResId = R.layout.controlpanel_jb;

    /**
     * 長押しシーク時のジャンプ幅（ミリ秒）。
     * <p>
     * 既定値は5秒（5000ミリ秒）です。ユーザー設定で変更できます。
     * </p>
     */
    int seekJumpMillis = 5000;
    /**
     * Both clamp flags are written only by seekBackward and seekForward, which set them to false
     * when the computed target falls outside the seek bar range.
     */
    boolean seekClampedMax = false;
    boolean seekClampedMin = false;
    boolean loopEnabled = false;
    /**
     * ActionBarインスタンス.<br>
     * Subtitleの表示に使用する.
     */
    private ActionBar actionBar = null;
    /**
     * ナビゲーションドロワーの管理.
     */
    PlayerSeekTask navDrawer = null;
    /**
     * 操作パネル全体を包むコンテナ.
     */
    LinearLayout controlPanel;
    ImageButton prevTrackButton;
    private ImageButton nextTrackButton;
    ImageButton playPauseButton;
    private ImageButton previousButton;
    private ImageButton nextButton;
    private ImageButton rewindButton;
    private ImageButton forwardButton;
    ImageButton repeatButton;
    ImageButton shuffleButton;
    SeekBar seekBar;
    TextView elapsedText;
    TextView durationText;
    TextView trackCountText;
    TextView titleText;
    TextView artistText;
    ToggleButton speedToggle;
    ToggleButton pitchToggle;
    ToggleButton abRepeatToggle;
    ToggleButton sleepToggle;
    ImageView albumArtView;
    // 左側/右側ポップアップウィンドウ
    PopupWindow leftPopup = null;
    View leftPopupView = null;
    PopupWindow rightPopup = null;
    View rightPopupView = null;
    Configuration configuration = null;
    // ActionBar subtitle
    TextView subtitleText;
    float touchStartX = 0;
    float touchStartY = 0;
    // ポップアップ内のボタン
    ImageButton popupRewindButton;
    ImageButton popupPreviousButton;
    ImageButton popupNextButton;
    ImageButton popupCloseButton;
    // アルバムアート
    private Bitmap albumBitmap = null;
    // アルバムアート表示以降アニメーション種別
    static int pendingAnimationType = 0; // 0:default, 1:slide image from right, 2:slide image from left
    // 設定UI
    SharedPreferences prefs = null;
    Toast toast = null;
    TextView toastText = null;
    int trackLengthMillis = 0;
    int defaultTextColor = 0;
    TrialManager thumbnailCache = null;
    /**
     * Assigned from audioPlayer.hasNext() in setupAfterBind each time the service is bound, and
     * public static so it can be read without an activity reference.
     */
    public static boolean sleepTimerActive = false;
    // start flag
    boolean started = false;
    // Storage Status
    private static boolean storageReadOnly = false;
    private static boolean storageUnavailable = false;
    /**
     * Only declared here; no method in this class reads or writes it.
     */
    long lastUpdateTime = 0;
    private AdBannerManager adBanner = null;
    private Analytics analytics = null;
    /**
     * サービスからの状態コールバックを受け取る内部リスナー。
     */
    IAudioPlayerCallback playerCallback = new PlayerServiceCallback(this);
    PlayerMessageHandler uiHandler = new PlayerMessageHandler(this);
    /**
     * Listener instances are kept in fields so that one object can be attached to several buttons.
     * onCreate gives previousButton and rewindButton the same long-press and touch pair, and
     * nextButton and forwardButton the other pair.
     */
    View.OnClickListener prevClickListener = new PlayerPreviousClickListener(this);

    View.OnClickListener nextClickListener = new PlayerNextClickListener(this);
    View.OnClickListener rewindClickListener = new PlayerRefreshClickListener(this);
    View.OnLongClickListener rewindLongClickListener = new PlayerLongPressListener(this);
    View.OnTouchListener rewindTouchListener = new PlayerLongPressReleaseListener(this);

    View.OnClickListener forwardClickListener = new PlayerOptionsClickListener(this);

    View.OnLongClickListener forwardLongClickListener = new PlayerRepeatLongClickListener(this);
    View.OnTouchListener forwardTouchListener = new PlayerRepeatReleaseListener(this);
    final AdapterView.OnItemClickListener menuItemClickListener = new QueueItemClickListener(this);
    final AdapterView.OnItemClickListener popupItemClickListener = new QueueItemNoopClickListener(this);

    /**
     * Creates an empty file at base/name when none exists and returns its path either way. If an
     * IOException occurs it is printed and the path is still returned, so a caller cannot tell
     * from the result whether the file exists.
     */
    private static String ensureFile(String base, String name) {
        File file = new File(base, name);

        try {
            if (!file.exists())
                file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file.getPath();
    }

    /**
     * サービス接続後の初期化.
     */
    static void setupAfterBind(PlayerActivity activity) {
        // The configuration is cached here so that showPopups can pick the popup width by
        // orientation. Until the first bind it is null, and showPopups then treats the screen as
        // landscape.
        activity.configuration = activity.getResources().getConfiguration();
        // Resetting to 0 makes the next setAlbumArt call use the default fade-in instead of a
        // stale slide direction left over from an earlier swipe.
        pendingAnimationType = 0;
        // The text color is read once, on the first bind, before any play-state highlight is
        // applied. updatePlayState restores this color on pause.
        if (activity.defaultTextColor == 0) {
            activity.defaultTextColor = activity.titleText.getCurrentTextColor();
        }

        try {
            // Refreshed on every bind, so the static flag follows the service rather than any
            // earlier instance.
            sleepTimerActive = activity.audioPlayer.hasNext();

            // 長押しシーク幅 (秒)
            String defJump = String.valueOf(activity.getResources().getInteger(R.integer.default_seek_seconds));
            // The preference holds whole seconds as a decimal string, with the resource integer as
            // its default. For example "5" becomes 5 * 1000 = 5000 ms, the step used by
            // seekBackward and seekForward. The string must parse as an int.
            activity.seekJumpMillis = Integer.parseInt(activity.prefs.getString(activity.getString(R.string.pref_key_seek_seconds), defJump)) * 1000;

            // 保存済みのバージョンと比較
            String currentVersion = activity.getString(R.string.app_version);
            // "not found" is a sentinel meaning no version was ever saved. It lets the branch
            // below tell a first launch (message 1035) from an upgrade (message 1036).
            String savedVersion = activity.prefs.getString(activity.getString(R.string.pref_key_last_version), "not found");
            if (!savedVersion.equals(currentVersion)) {
                // The new version is committed before the message is posted, so a second bind in
                // the same run finds matching versions and posts nothing.
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString(activity.getString(R.string.pref_key_last_version), currentVersion);
                editor.commit();

                if ("not found".equals(savedVersion)) {
                    activity.uiHandler.sendEmptyMessageDelayed(1035, 0L);
                } else {
                    activity.uiHandler.sendEmptyMessageDelayed(1036, 0L);
                }
            }

            // Runs only when no track is open, which is the usual state right after launch.
            if (!activity.audioPlayer.isOpen()) {
                System.gc();
            }

            // The song loader is started only when it is not already running, nothing is open and
            // the service position is 0. LoadSongsActivity.setMode(0) must be called before the
            // activity starts.
            if (!LoadSongsActivity.isActive() && !activity.audioPlayer.isOpen() && activity.audioPlayer.getPosition() == 0) {
                LoadSongsActivity.setMode(0);
                activity.startActivity(new Intent(activity, LoadSongsActivity.class));
            }

            // Puts an empty .nomedia marker in the app storage and bookmark directories. Both
            // calls sit inside the try, so they are skipped if an earlier remote call throws.
            ensureFile(MyApp.getStorageDir(), ".nomedia");
            ensureFile(MyApp.getBookmarksDir(), ".nomedia");
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // These three messages are posted after the try, so they are sent even when a remote call
        // failed. Because of the delays they arrive in the order 1032 (0 ms), 1026 (10 ms), then
        // 1101 with both args 0 (100 ms).
        activity.uiHandler.sendEmptyMessageDelayed(1032, 0L);
        activity.uiHandler.sendMessageDelayed(Message.obtain(activity.uiHandler, 1101, 0, 0), 100L);
        activity.uiHandler.sendEmptyMessageDelayed(1026, 10L);
    }

    /**
     * 再生中の曲の情報を表示する.
     */
    static void updateTrackInfo(PlayerActivity activity) {
        try {
            // The service value is treated as the track length in milliseconds and clamped to 0
            // when negative. It is stored in trackLengthMillis, which formatPositionText uses
            // later as the base for remaining time.
            activity.trackLengthMillis = activity.audioPlayer.getRepeatCount();
            if (activity.trackLengthMillis < 0) {
                activity.trackLengthMillis = 0;
            }

            // Both labels are formatted against the same track length, so hour digits appear in
            // both or in neither. Elapsed starts at position 0 and the duration label shows the
            // full length.
            activity.elapsedText.setText(TimeFormatUtil.formatDuration(activity.trackLengthMillis, 0L));
            activity.durationText.setText(TimeFormatUtil.formatDuration(activity.trackLengthMillis, activity.trackLengthMillis));
            // The seek bar max equals the track length in ms, so progress values are milliseconds.
            // That is why seekBackward and seekForward can add seekJumpMillis to them directly.
            activity.seekBar.setMax(activity.trackLengthMillis);
            // Shows getDuration then getPosition as "a/b" with the app locale. For example 3 and
            // 12 give "3/12".
            activity.trackCountText.setText(String.format(MyApp.getLocale(), "%d/%d",
                    Integer.valueOf(activity.audioPlayer.getDuration()),
                    Integer.valueOf(activity.audioPlayer.getPosition())));

            // subtitleText stays null when the theme provides no action bar, so the title is
            // written to it only when it exists.
            if (activity.subtitleText != null) {
                activity.subtitleText.setText(activity.audioPlayer.getTitle());
            }

            activity.artistText.setText(activity.audioPlayer.getArtist());
            // Artwork is loaded from the path returned by getDiscNumber (the same value
            // saveSongInfo stores as bookmark.path) with the genre value. setAlbumArt falls back
            // to the default image when nothing is returned.
            activity.setAlbumArt(EmbeddedArtLoader.loadArtworkWithConfig(activity.audioPlayer.getDiscNumber(),
                    activity.audioPlayer.getGenre(), null, false, 0, 0), true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * シーク幅だけ巻き戻す.
     */
    static void seekBackward(PlayerActivity activity) {
        // The target is progress minus seekJumpMillis, clamped to [0, seek bar max]. For example
        // progress 3000 with a 5000 ms jump gives -2000, so target stays 0 and the player seeks to
        // 0. Progress 60000 gives 55000.
        try {
            int target = 0;
            int progress = activity.seekBar.getProgress();
            int max = activity.seekBar.getMax();
            int next = progress - activity.seekJumpMillis;

            if (next < 0) {
                activity.seekClampedMin = false;
            } else {
                target = next;
            }

            // After this test, max holds the clamped target and is the value both sent to the
            // player and shown on the seek bar.
            if (target > max) {
                activity.seekClampedMax = false;
            } else {
                max = target;
            }

            // History tracking is switched off around the seek and back on after it. The seek bar
            // is then set to the same clamped value.
            activity.audioPlayer.setFadeEnabled(false);
            activity.audioPlayer.seekTo(max);
            activity.audioPlayer.setFadeEnabled(true);
            activity.seekBar.setProgress(max);
            // Called after every seek so that an active A-B range is cleared when the new position
            // falls outside it.
            activity.enforceABRange(max);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * シーク幅だけ早送りする.
     */
    static void seekForward(PlayerActivity activity) {
        try {
            int target = 0;
            int progress = activity.seekBar.getProgress();
            int max = activity.seekBar.getMax();
            // Same clamp as seekBackward in the other direction. For example progress 178000 with
            // max 180000 and a 5000 ms jump gives 183000, which exceeds max, so the seek goes to
            // 180000, the track end.
            int next = progress + activity.seekJumpMillis;

            if (next < 0) {
                activity.seekClampedMin = false;
            } else {
                target = next;
            }

            if (target > max) {
                activity.seekClampedMax = false;
            } else {
                max = target;
            }

            // Uses the same order as seekBackward: setFadeEnabled(false), seekTo, then
            // setFadeEnabled(true), followed by moving the seek bar to the same clamped value.
            activity.audioPlayer.setFadeEnabled(false);
            activity.audioPlayer.seekTo(max);
            activity.audioPlayer.setFadeEnabled(true);
            activity.seekBar.setProgress(max);
            activity.enforceABRange(max);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    static void clearAlbumArt(PlayerActivity activity) {
        // Passing null makes setAlbumArt show the default image without animation.
        activity.setAlbumArt(null, false);
    }

    static void startBackgroundTask(PlayerActivity activity) {
        // Runs the runnable on a new plain thread, so it must not touch views directly.
        new Thread(new PlayerPermissionCheckRunnable(activity)).start();
    }

    /**
     * Only drops the reference without dismissing the window. It returns null so a caller can use
     * the call in an assignment.
     */
    static PopupWindow clearLeftPopup(PlayerActivity activity) {
        activity.leftPopup = null;
        return null;
    }

    static PopupWindow clearRightPopup(PlayerActivity activity) {
        activity.rightPopup = null;
        return null;
    }

    /**
     * KitKat 未満では一度だけ WorkaroundActivity を表示する.
     */
    static void showWorkaroundOnce(PlayerActivity activity) {
        // Runs only below API 19. Once the dialog is launched the "workaround_dialog" key is
        // stored, and its presence, whatever its value, blocks later launches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !activity.prefs.contains("workaround_dialog")) {
            activity.startActivity(new Intent(activity, WorkaroundActivity.class));
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("workaround_dialog", "1");
            editor.commit();
        }
    }

    static void showVersion(PlayerActivity activity) {
        activity.startActivity(new Intent(activity, VersionActivity.class));
    }

    /**
     * ライブラリ閲覧用のメニュー項目を生成する.
     */
    static List buildBrowseMenuItems(PlayerActivity activity) {
        // The ".." entry has id -1, which handleMenuAction does not handle. Ids 2001 to 2005 open
        // LibraryActivity with modes 11, 3, 4, 5 and 2.
        final List items = new ArrayList();
        items.add(new MenuEntry(-1, ".."));
        items.add(new MenuEntry(2001, activity.getString(R.string.browse_all_songs)));
        items.add(new MenuEntry(2002, activity.getString(R.string.browse_albums)));
        items.add(new MenuEntry(2003, activity.getString(R.string.browse_artists)));
        items.add(new MenuEntry(2004, activity.getString(R.string.browse_genres)));
        items.add(new MenuEntry(2005, activity.getString(R.string.browse_playlists)));
        return items;
    }

    static void reseekCurrent(PlayerActivity activity) {
        try {
            // Passes getErrorCode, the value currentProgress reads as the position while a track
            // is open, back to the service with the flag set to true.
            activity.audioPlayer.setEffectFlag(activity.audioPlayer.getErrorCode(), true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A-B リピートの状態とモードアイコンを表示する.
     */
    static void updateRepeatState(PlayerActivity activity, int abMode, int iconMode) {
        // The mode codes match those in enforceABRange and saveSongInfo: 10 means only point A is
        // set, 11 means both A and B are set, and any other value means A-B is off. While a point
        // is set, the speed and pitch toggles are disabled.
        switch (abMode) {
            case 10:
                activity.abRepeatToggle.setChecked(true);
                activity.abRepeatToggle.setText("A- ");
                activity.speedToggle.setEnabled(false);
                activity.pitchToggle.setEnabled(false);
                break;
            case 11:
                activity.abRepeatToggle.setChecked(true);
                activity.abRepeatToggle.setText("A-B");
                activity.speedToggle.setEnabled(false);
                activity.pitchToggle.setEnabled(false);
                break;
            default:
                activity.abRepeatToggle.setChecked(false);
                activity.abRepeatToggle.setText(R.string.toggle_off);
                activity.speedToggle.setEnabled(true);
                activity.pitchToggle.setEnabled(true);
                break;
        }

        // Updated in every mode, including the default branch.
        activity.shuffleButton.setImageResource(ThemeManager.getRatingDrawable(iconMode));
    }

    static void disableSkipButtonsFor(PlayerActivity activity, long delayedMillis) {
        activity.disableSkipButtons(delayedMillis);
    }

    /**
     * 画面中央にトーストを表示する.
     */
    static void showCenterToast(PlayerActivity activity, String text) {
        // The toast is built once and then reused. showMessage cancels it and clears both
        // references, so the next call here inflates a fresh one. The y offset of -10 px lifts it
        // slightly above the exact center.
        MyApp.postEmptyMessage();

        if (activity.toast == null) {
            activity.toast = new Toast(activity);
            activity.toast.setGravity(Gravity.CENTER, 0, -10);
            View view = activity.getLayoutInflater().inflate(ThemeManager.getListItemLayout(), activity.controlPanel, false);
            activity.toast.setView(view);
            activity.toastText = (TextView) view.findViewById(R.id.toast_text);
        }

        // toastText is null when the themed layout has no toast_text view; the empty toast is
        // still shown.
        if (activity.toastText != null) {
            activity.toastText.setText(text);
        }

        activity.toast.setDuration(Toast.LENGTH_SHORT);
        activity.toast.show();
    }

    static void showMessageFor(PlayerActivity activity, String message, int toastL) {
        activity.showMessage(message, toastL);
    }

    /**
     * 再生位置と残り時間の表示文字列を作る.
     */
    static String formatPositionText(PlayerActivity activity, int position) {
        // Negative positions are clamped to 0 before formatting.
        if (position < 0) {
            position = 0;
        }

        Locale locale = MyApp.getLocale();
        Object[] args = new Object[2];
        args[0] = TimeFormatUtil.formatDuration(activity.trackLengthMillis, position);

        long length = activity.trackLengthMillis;
        long pos = position;
        // Remaining time is computed in whole seconds, each operand truncated separately, and then
        // scaled back to ms. For example length 185400 and position 62900 give 185 - 62 = 123 s,
        // so 123000 ms and 0 hours. The minutes and seconds helpers split that value.
        long hours = (length / 1000L - pos / 1000L) * 1000L / 3600000L;
        long minutes = TimeFormatUtil.getMinutesPart((length / 1000L - pos / 1000L) * 1000L);
        long seconds = TimeFormatUtil.getSecondsPart((length / 1000L - pos / 1000L) * 1000L);

        // The hour form is chosen by the total track length, not by the remaining time. A
        // 70-minute track therefore shows "0:05:00" near its end.
        args[1] = TimeFormatUtil.isOverOneHour(length)
                ? String.format(MyApp.getLocale(), "%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds))
                : String.format(MyApp.getLocale(), "%d:%02d", Long.valueOf(minutes), Long.valueOf(seconds));

        // The result reads "elapsed / - remaining".
        return String.format(locale, "%s / - %s", args);
    }

    /**
     * 再生/一時停止の状態を表示する.
     */
    static void updatePlayState(PlayerActivity activity, boolean playing) {
        if (playing) {
            activity.playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
            // The playing tint is derived from the base color captured in setupAfterBind, so
            // pausing can restore that exact color.
            int color = ThemeManager.getTintColor(activity.defaultTextColor);
            activity.titleText.setTextColor(color);
        } else {
            activity.playPauseButton.setImageResource(android.R.drawable.ic_media_play);
            activity.titleText.setTextColor(activity.defaultTextColor);
        }
    }

    static void showMessageResourceFor(PlayerActivity activity, int resourceId) {
        activity.showMessageResource(resourceId, Toast.LENGTH_SHORT);
    }

    static void updateToggleIcon(PlayerActivity activity, boolean enabled) {
        // Shows the checked or unchecked drawable chosen by ThemeManager.
        activity.repeatButton.setImageResource(ThemeManager.getCheckDrawable(enabled));
    }

    /**
     * 再生速度を表示する.
     */
    static void updateSpeedToggle(PlayerActivity activity) {
        try {
            // The value from getMinTempo is treated as the speed ratio. Only an exact 1.0 counts
            // as off; any other value shows two decimals, for example 0.75 becomes "x0.75".
            float speed = activity.audioPlayer.getMinTempo();
            if (1.0F == speed) {
                activity.speedToggle.setChecked(false);
                activity.speedToggle.setText(R.string.toggle_off);
            } else {
                activity.speedToggle.setChecked(true);
                activity.speedToggle.setText(String.format(MyApp.getLocale(), "x%.2f", Float.valueOf(speed)));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    static void handleMenuActionFor(PlayerActivity activity, int menuId) {
        activity.handleMenuAction(menuId);
    }

    static void startFlagTask(PlayerActivity activity, boolean flag) {
        new Thread(new PlayerSettingsRunnable(activity, flag)).start();
    }

    // 何もしない
    static void noOperation() {}

    /**
     * ピッチを表示する.
     */
    static void updatePitchToggle(PlayerActivity activity) {
        try {
            // The value from getMaxTempo is treated as the pitch. Exactly 0.0 counts as off;
            // otherwise it is shown signed with two decimals, for example 3 becomes "+3.00" and
            // -2.5 becomes "-2.50".
            float pitch = activity.audioPlayer.getMaxTempo();
            if (0.0F == pitch) {
                activity.pitchToggle.setChecked(false);
                activity.pitchToggle.setText(R.string.toggle_off);
            } else {
                activity.pitchToggle.setChecked(true);
                activity.pitchToggle.setText(String.format(MyApp.getLocale(), "%+.2f", Float.valueOf(pitch)));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    static void updateSleepToggle(PlayerActivity activity) {
        try {
            // The sleep toggle mirrors isBassBoostEnabled: checked and "on" when it returns true,
            // "off" otherwise.
            if (activity.audioPlayer.isBassBoostEnabled()) {
                activity.sleepToggle.setChecked(true);
                activity.sleepToggle.setText(R.string.toggle_on);
            } else {
                activity.sleepToggle.setChecked(false);
                activity.sleepToggle.setText(R.string.toggle_off);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 左右のポップアップウィンドウを表示する.
     */
    static void showPopups(PlayerActivity activity) {
        // Uses the configuration cached at bind time. Portrait gives full-width popups; landscape,
        // or no bind yet, matches the album art width.
        boolean portrait = activity.configuration != null
                && Configuration.ORIENTATION_PORTRAIT == activity.configuration.orientation;
        int popupHeight = DisplayUtil.dpToPx(activity, 39);

        // Icons are reset and all four popup buttons are re-enabled because disableSkipButtons may
        // have left them disabled.
        activity.popupPreviousButton.setImageResource(R.drawable.ic_popup_unselected_bookmark);
        activity.popupRewindButton.setImageResource(R.drawable.ic_popup_unselected_add_bookmark);
        activity.popupNextButton.setImageResource(R.drawable.ic_popup_unselected_history);
        activity.popupPreviousButton.setEnabled(true);
        activity.popupRewindButton.setEnabled(true);
        activity.popupNextButton.setEnabled(true);

        // A new window is built on each call. The previous window in leftPopup or rightPopup is
        // replaced here without being dismissed.
        activity.leftPopup = new PopupWindow(activity.leftPopupView);
        activity.leftPopup.setWidth(portrait ? ViewGroup.LayoutParams.MATCH_PARENT : activity.albumArtView.getWidth());
        activity.leftPopup.setHeight(popupHeight);
        activity.leftPopup.setAnimationStyle(R.style.popup_animation_left);
        // The left popup drops below prevTrackButton. The right popup is anchored to the album art
        // with a y offset of minus its own height, so it covers the bottom strip of the art.
        activity.leftPopup.showAsDropDown(activity.prevTrackButton, 0, 0);

        activity.popupCloseButton.setImageResource(R.drawable.ic_popup_unselected_info);
        activity.popupCloseButton.setEnabled(true);

        activity.rightPopup = new PopupWindow(activity.rightPopupView);
        activity.rightPopup.setWidth(portrait ? ViewGroup.LayoutParams.MATCH_PARENT : activity.albumArtView.getWidth());
        activity.rightPopup.setHeight(popupHeight);
        activity.rightPopup.setAnimationStyle(R.style.popup_animation_right);
        activity.rightPopup.showAsDropDown(activity.albumArtView, 0, -popupHeight);
    }

    static void startDeferredTask(PlayerActivity activity) {
        new Thread(new PlayerDelayedMessageRunnable(activity)).start();
    }

    /**
     * 起動時に呼ばれ, 画面とリスナーを初期化する.
     *
     * @param savedInstanceState 終了時の状態
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before any resources are read, so preference defaults and strings
        // below use it.
        MyApp.applyLocale(this);

        // Read-only storage?
        String state = Environment.getExternalStorageState();
        // Only the first branch clears both flags. The read-only branch sets storageReadOnly
        // alone, and the last branch shows the no-storage message and sets storageUnavailable.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            storageReadOnly = storageUnavailable = false;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            storageReadOnly = true;
        } else {
            // Something else is wrong.
            showMessageResource(R.string.no_sdcard, Toast.LENGTH_LONG);
            storageUnavailable = true;
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs != null) {
            // チェック
            String checkString = String.valueOf(getResources().getInteger(R.integer.prefs4thDefValue));
            // Passes the stored string, or the resource integer's text as the default, to
            // ProUnlock.
            ProUnlock.setMode(prefs.getString(getString(R.string.prefkey00), checkString));
            // コントロールパネルレイアウト
            final String defValue = String.valueOf(getResources().getInteger(R.integer.prefs1stDefValue));
            // The layout preference is a decimal string: 0 selects controlpanel_jb and 1 selects
            // controlpanel_basic. Any other value keeps the field's default, controlpanel_jb.
            final int prefs1ndValue = Integer.parseInt(prefs.getString(getString(R.string.prefkey14), defValue));

            switch (prefs1ndValue) {
                case 0:
                    layoutResId = R.layout.controlpanel_jb;
                    break;
                case 1:
                    layoutResId = R.layout.controlpanel_basic;
                    break;
            }
        }

        // The theme is applied before super.onCreate and setContentView, so the window and every
        // inflated view use it.
        setTheme(ThemeManager.getThemeResId());
        ThemeManager.applyWindowFlags(this);

        super.onCreate(savedInstanceState);

        setContentView(layoutResId);

        // Support ActionBar
        actionBar = getSupportActionBar();

        // Volume Keys
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // other member init
        if (audioPlayer == null) {
            // The connection object is created only while no proxy is held. onStart passes it to
            // AudioPlayer.bind and onStop passes it to unbind.
            serviceConnection = new PlayerServiceConnection(this);
        }

        // The album art cache build is started only if it is not already loaded.
        if (!AlbumArtCache.isLoaded()) {
            AlbumArtCache.startBuild(this);
        }

        thumbnailCache = new TrialManager(getApplicationContext());

        // Get UI Resources
        // コントロールパネル
        controlPanel = (LinearLayout) findViewById(R.id.panelMain);
        // The panel starts hidden; onStop hides it again.
        controlPanel.setVisibility(View.INVISIBLE);

        // コントロールパネル内の各ノード
        elapsedText = (TextView) controlPanel.findViewById(R.id.textElapsed);
        durationText = (TextView) controlPanel.findViewById(R.id.textDuration);
        trackCountText = (TextView) controlPanel.findViewById(R.id.textTrackNumer);
        titleText = (TextView) controlPanel.findViewById(R.id.textTitle);
        artistText = (TextView) controlPanel.findViewById(R.id.textSubTitle);
        albumArtView = (ImageView) controlPanel.findViewById(R.id.imgArtWork);
        seekBar = (SeekBar) controlPanel.findViewById(R.id.seekBar);
        playPauseButton = (ImageButton) controlPanel.findViewById(R.id.btnPlayPause);
        previousButton = (ImageButton) controlPanel.findViewById(R.id.btnPreviousTrack);
        nextButton = (ImageButton) controlPanel.findViewById(R.id.btnNextTrack);
        rewindButton = (ImageButton) controlPanel.findViewById(R.id.btnRefresh);
        forwardButton = (ImageButton) controlPanel.findViewById(R.id.btnOptions);
        repeatButton = (ImageButton) controlPanel.findViewById(R.id.btnRepeat);
        shuffleButton = (ImageButton) controlPanel.findViewById(R.id.btnShuffle);
        speedToggle = (ToggleButton) controlPanel.findViewById(R.id.btnSpeed);
        pitchToggle = (ToggleButton) controlPanel.findViewById(R.id.btnPitch);
        sleepToggle = (ToggleButton) controlPanel.findViewById(R.id.btnSleep);
        // The lookups must follow setContentView. Views missing from the chosen layout come back
        // null, which is why rewindButton and forwardButton are null-checked below.
        nextTrackButton = (ImageButton) controlPanel.findViewById(R.id.btnVolume);
        prevTrackButton = (ImageButton) controlPanel.findViewById(R.id.btnSpeaker);
        abRepeatToggle = (ToggleButton) controlPanel.findViewById(R.id.btnAbRepeat);

        // Nav menu
        navDrawer = new PlayerSeekTask();
        // The drawer is set up before its items are added. buildMenuItems reads prefs, which was
        // loaded above.
        navDrawer.setup(this);
        navDrawer.setItems(buildMenuItems(), menuItemClickListener);

        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

        // Setup actions
        playPauseButton.setOnClickListener(new PlayerTogglePlayClickListener(this));

        previousButton.setOnClickListener(prevClickListener);
        nextButton.setOnClickListener(nextClickListener);

        // controlpanel_jb のみ 前ノ曲へ/後ノ曲へ に長押しを設定
        if (R.layout.controlpanel_jb == layoutResId) {
            previousButton.setOnLongClickListener(rewindLongClickListener);
            previousButton.setOnTouchListener(rewindTouchListener);

            nextButton.setOnLongClickListener(forwardLongClickListener);
            nextButton.setOnTouchListener(forwardTouchListener);
        }

        // レイアウトにあるときだけ 短押し/長押しを設定
        if (null != rewindButton) {
            rewindButton.setOnClickListener(rewindClickListener);
            rewindButton.setOnLongClickListener(rewindLongClickListener);
            rewindButton.setOnTouchListener(rewindTouchListener);
        }
        if (null != forwardButton) {
            forwardButton.setOnClickListener(forwardClickListener);
            forwardButton.setOnLongClickListener(forwardLongClickListener);
            forwardButton.setOnTouchListener(forwardTouchListener);
        }

        repeatButton.setOnClickListener(new StopClickListener(this));
        shuffleButton.setOnClickListener(new PauseClickListener(this));
        speedToggle.setOnClickListener(new SpeedOpenListener(this));
        pitchToggle.setOnClickListener(new PitchOpenListener(this));
        sleepToggle.setOnClickListener(new EqualizerOpenListener(this));
        nextTrackButton.setOnClickListener(new VolumeOpenListener(this));
        prevTrackButton.setOnClickListener(new LibraryNavigateListener(this));
        abRepeatToggle.setOnClickListener(new PlayerPlayPauseClickListener(this));

        // setup left/right popup window
        LayoutInflater layoutInflater =
                (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // 前ノ曲へ/後ノ曲へ/巻き戻し buttons in leftPopup
        leftPopupView = layoutInflater.inflate(
                R.layout.popup_prev_next, controlPanel, false);
        // WRAP_CONTENT params are set because the views are inflated with attachToRoot false and
        // later placed in PopupWindows instead of controlPanel.
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftPopupView.setLayoutParams(lp);

        // These buttons belong to the left popup view and exist even while no popup is shown.
        // disableSkipButtons and showPopups change their state.
        popupNextButton = (ImageButton) leftPopupView.findViewById(R.id.btnPopupNext);
        popupNextButton.setOnClickListener(new PlayerControlOneClickListener(this));
        popupPreviousButton = (ImageButton) leftPopupView.findViewById(R.id.btnPopupPrevious);
        popupPreviousButton.setOnClickListener(new PlayerControlTwoClickListener(this));
        popupRewindButton = (ImageButton) leftPopupView.findViewById(R.id.btnPopupRewind);
        popupRewindButton.setOnClickListener(new PlayerControlThreeClickListener(this));

        // close button
        rightPopupView = layoutInflater.inflate(
                R.layout.popup_close, controlPanel, false);
        rightPopupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 閉じる
        popupCloseButton = (ImageButton) rightPopupView.findViewById(R.id.btnPopupClose);
        popupCloseButton.setOnClickListener(new PlayerControlFourClickListener(this));

        // Album Art
        albumArtView.setOnClickListener(new PlayerPlaylistClickListener(this));
        albumArtView.setOnTouchListener(new PlayerSwipeTouchListener(this));

        // ポップアップの背景色
        int titleColor = ThemeManager.getTitleColor((Activity) this);

        LinearLayout panelLayout = (LinearLayout) leftPopupView.findViewById(R.id.buttonPanel);
        LinearLayout rightLayout = (LinearLayout) rightPopupView.findViewById(R.id.buttonPanel);
        panelLayout.setBackgroundColor(titleColor);
        rightLayout.setBackgroundColor(titleColor);

        // android.support.v7.app.ActionBar
        if (null != actionBar) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.actionbar_subtitle);
            actionBar.setDisplayShowTitleEnabled(false);

            // 曲情報のTextViewを取得
            subtitleText = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_subtitle);

            // マーキー効果
            subtitleText.setSelected(true);
        }

        analytics = new Analytics();

        adBanner = new AdBannerManager(this);
        // The banner manager is created first, then the static ad initialization is called.
        AdBannerManager.initAds();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer toggle after the restored state is applied in onPostCreate.
        navDrawer.syncToggle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the drawer.
        navDrawer.onConfigChanged();
    }

    /**
     * オプションメニューを作成する.
     *
     * @param menu 表示するメニュー
     * @return 表示を許可する場合に true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Search : アクションバーに配置
        MenuItem optItem = menu.add(Menu.NONE, 2006, Menu.NONE, R.string.search);

        optItem.setIcon(ThemeManager.getPrevIcon());
        optItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    /**
     * メニュー項目が選ばれたときに呼ばれる.
     *
     * @param item 選択したメニュー
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the item first; only items it does not consume are routed by id.
        // Every item is reported as handled.
        if (!navDrawer.handleOptionsItem(item)) {
            handleMenuAction(item.getItemId());
        }

        return true;
    }

    /**
     * アクティビティが終了するときに呼ばれる.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * アクティビティが表示されるときに, onRestartのあとに呼ばれる.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // バインドする
        AudioPlayer.bind(this, serviceConnection);

        this.started = true;
        // Message 1001 is posted without delay on each start.
        uiHandler.sendEmptyMessage(1001);
        analytics.trackScreen(this);
    }

    /**
     * アクティビティが表示されなくなるときに呼ばれる.
     */
    @Override
    protected void onStop() {
        started = false;

        // The current bitmap is recycled and the reference cleared, then the image view is
        // emptied, so the view holds no bitmap while stopped.
        if (null != albumBitmap) {
            albumBitmap.recycle();
            albumBitmap = null;
        }

        albumArtView.setImageBitmap(null);

        // ポップアップを閉じる
        if (leftPopup != null) {
            // Open popups are dismissed and dropped here so that no window outlives the stopped
            // screen.
            leftPopup.dismiss();
            leftPopup = null;
        }

        if (rightPopup != null) {
            rightPopup.dismiss();
            rightPopup = null;
        }

        // サービスから登録解除
        try {
            // The callback is unregistered before the unbind below, while the proxy can still be
            // called. It is skipped when no proxy was ever obtained.
            if (audioPlayer != null) {
                audioPlayer.unregisterCallback(playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // サービスのアンバインド
        AudioPlayer.unbind(this, serviceConnection);

        // プレイヤーコントロールを隠す
        controlPanel.setVisibility(View.INVISIBLE);

        System.gc();

        analytics.noOp();

        super.onStop();
    }

    /**
     * アクティビティが再開される時に, onRestart、あるいは、onPauseのあとに呼ばれる.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 他のアクティビティが開始や再開を要求したときに呼ばれる.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * メニュー表示項目が選択された場合に, そのメニューアクションを実行する.
     *
     * @param menuId メニューID
     */
    private void handleMenuAction(int menuId) {
        // The drawer is collapsed for every id, including ids no case handles.
        navDrawer.collapseDrawerDelayed();

        // The folder and library cases pass this stored path to FilerActivity before they start.
        String storedPath = MyApp.getStoredPath();

        switch (menuId) {
            // Folder Browser
            case 1001:
                FilerActivity.setCurrentFolder(storedPath);
                LibraryActivity.setMode(1);
                startActivity(new Intent(this, FilerActivity.class));
                break;
            // Library
            case 1002:
                FilerActivity.setCurrentFolder(storedPath);
                LibraryActivity.setMode(1);
                startActivity(new Intent(this, LibraryActivity.class));
                break;
            // Bookmark this position
            case 1003:
                saveSongInfo();
                break;
            // Bookmarks list
            case 1004:
                openBookmarks();
                break;
            // Listening History
            case 1005:
                openHistory();
                break;
            // 曲情報
            case 1006:
                startActivity(new Intent(this, SongInfoBrowserActivity.class));
                break;
            // 再生位置調整
            case 1007:
                startActivity(new Intent(this, PlaybackPositionActivity.class));
                break;
            // Visualizer
            case 1008:
                // The visualizer and settings cases finish this activity after starting the next
                // one.
                startActivity(new Intent(this, VisualizerActivity.class));
                finish();
                break;
            // Sleep Timer
            case 1009:
                startActivity(new Intent(this, SleepTimerActivity.class));
                break;
            // Settings
            case 1010:
                startActivity(new Intent(this, SettingActivity.class));
                finish();
                break;
            // Exit
            case 1011:
                // This activity is registered first so that finishActivities also closes it.
                MyApp.registerActivity(this);
                MyApp.finishActivities();
                break;
            // Force Quit
            case 1012:
                try {
                    // The queue is cleared before ForceQuitActivity starts and all registered
                    // activities are finished. A RemoteException here is printed and the quit
                    // still goes ahead.
                    audioPlayer.clearQueue();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(this, ForceQuitActivity.class));
                MyApp.registerActivity(this);
                MyApp.finishActivities();
                break;
            // Ids 2001 to 2005 come from buildBrowseMenuItems and differ only in the
            // LibraryActivity mode: 11, 3, 4, 5 and 2.
            case 2001:
                FilerActivity.setCurrentFolder(storedPath);
                LibraryActivity.setMode(11);
                startActivity(new Intent(this, LibraryActivity.class));
                break;
            case 2002:
                FilerActivity.setCurrentFolder(storedPath);
                LibraryActivity.setMode(3);
                startActivity(new Intent(this, LibraryActivity.class));
                break;
            case 2003:
                FilerActivity.setCurrentFolder(storedPath);
                LibraryActivity.setMode(4);
                startActivity(new Intent(this, LibraryActivity.class));
                break;
            case 2004:
                FilerActivity.setCurrentFolder(storedPath);
                LibraryActivity.setMode(5);
                startActivity(new Intent(this, LibraryActivity.class));
                break;
            case 2005:
                FilerActivity.setCurrentFolder(storedPath);
                LibraryActivity.setMode(2);
                startActivity(new Intent(this, LibraryActivity.class));
                break;
            // 曲名検索
            case 2006:
                // ナビゲーションボタンを無効にしてから検索を呼び出す
                disableSkipButtons(0);
                onSearchRequested();
                break;
        }
    }

    /**
     * 戻る/メニュー キーを処理する.
     *
     * @param event 発生したイベント
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean bRet = true;

        // Only ACTION_DOWN is intercepted. The matching ACTION_UP of BACK or MENU still goes to
        // the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // 戻る
                case KeyEvent.KEYCODE_BACK:
                    if (navDrawer.isDrawerOpen()) {
                        navDrawer.closeDrawerDelayed();
                    } else {
                        // When the drawer is closed, BACK finishes every registered activity, this
                        // one included, instead of leaving only this screen.
                        MyApp.registerActivity(this);
                        MyApp.finishActivities();
                    }
                    break;

                // メニューオプションを開く
                case KeyEvent.KEYCODE_MENU:
                    if (navDrawer.isDrawerOpen()) {
                        navDrawer.closeDrawerDelayed();
                    } else {
                        navDrawer.openDrawerDelayed();
                    }
                    break;

                default:
                    bRet = super.dispatchKeyEvent(event);
                    break;
            }
        } else {
            bRet = super.dispatchKeyEvent(event);
        }

        return bRet;
    }

    /**
     * 検索を開始する.
     */
    @Override
    public boolean onSearchRequested() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean(SearchResultActivity.fromWidgetKey, false);
        // The last query is offered again and selected for quick replacement when one exists. The
        // bundle marks that the search did not come from the widget.
        final String query = SearchResultActivity.query;
        startSearch(query, (query != null), bundle, false);
        return true;
    }

    /**
     * Save the bookmark of the current track.
     *
     */
    final void saveSongInfo() {
        // Nothing is written unless storage is mounted read-write. The two checks show different
        // messages.
        if (storageUnavailable) {
            showMessageResource(R.string.no_sdcard, Toast.LENGTH_LONG);
            return;
        } else if (storageReadOnly) {
            showMessageResource(R.string.sdcard_readonly, Toast.LENGTH_LONG);
            return;
        }

        BookmarkStore bs;
        Bookmark bookmark = null;
        boolean bret = false;

        try {
            // タグデータの作成
            bookmark = new Bookmark();
            bs = new BookmarkStore(MyApp.getBookmarksDir());

            // Queue and track details come from the service; the path is the same getDiscNumber
            // value that updateTrackInfo uses to load artwork.
            bookmark.type = audioPlayer.getQueueIndex();
            bookmark.listName = audioPlayer.getPlaylistName();
            bookmark.album = audioPlayer.getAlbum();
            bookmark.number = audioPlayer.getDuration();
            bookmark.path = audioPlayer.getDiscNumber();

            // 再生位置
            if (11 == audioPlayer.getSessionId()) {
                bookmark.position = audioPlayer.getStateCode();
                bookmark.positionB = audioPlayer.getQueueSize();
            } else {
                bookmark.position = currentProgress();
            }

            // タグを登録
            bret = bs.insert(bookmark);

            // The insert result alone chooses between the saved and not-saved messages.
            if (bret) {
                showMessageResource(R.string.bookmark_saved, Toast.LENGTH_SHORT);
            } else {
                // Error!
                showMessageResource(R.string.bookmark_not_saved, Toast.LENGTH_SHORT);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final void openHistory() {
        startActivity(new Intent(this, HistoryActivity.class));
    }

    /**
     * ブックマーク一覧を開く.
     */
    final void openBookmarks() {
        // These checks only show a message; the bookmark list is opened in every case.
        if (storageUnavailable) {
            showMessageResource(R.string.no_sdcard, Toast.LENGTH_LONG);
        } else if (storageReadOnly) {
            showMessageResource(R.string.sdcard_readonly, Toast.LENGTH_LONG);
        }

        startActivity(new Intent(this, BookmarksActivity.class));
    }

    /**
     * Query the service connection and the player state.
     *
     * @return true if the service is connected and ready
     */
    final boolean isPlayerReady() {
        try {
            // False when there is no proxy yet or the remote call fails.
            return audioPlayer != null &&
                    audioPlayer.isReady();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * In mode 11, any position outside [A, B] clears the repeat; in mode 10 only a position before
     * A does. For example with A=30000 and B=60000, seeking to 65000 clears it and seeking to
     * 45000 keeps it. A is read from getStateCode and B from getQueueSize.
     */
    final void enforceABRange(int current) {
        try {
            // 範囲外の値であれば, ABRepeatを解除する
            final int sessionId = audioPlayer.getSessionId();

            if (11 == sessionId) {
                if (current < audioPlayer.getStateCode()
                        || current > audioPlayer.getQueueSize()) {
                    audioPlayer.clearHistory();
                }
            } else if (10 == sessionId) {
                if (current < audioPlayer.getStateCode()) {
                    audioPlayer.clearHistory();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final int currentProgress() {
        int progress = 0;

        try {
            // With a track open the service position is used; otherwise the seek bar's last value.
            // The result is 0 when the remote call fails.
            if (audioPlayer.isOpen()) {
                progress = audioPlayer.getErrorCode();
            } else {
                progress = seekBar.getProgress();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return progress;
    }

    /**
     * 指定したメッセージを表示する.
     *
     * @param message 表示文字列
     * @param toastL  表示時間の長さ
     */
    private void showMessage(String message, int toastL) {
        // 表示中のトーストを消してから表示する
        if (toast != null) {
            // Dropping toast and toastText makes showCenterToast build a new toast next time
            // instead of reusing the cancelled one.
            toast.cancel();
            toast = null;
            toastText = null;
        }

        MyApp.postMessage(message, toastL);
    }

    /**
     * 表示期間を指定してリソースメッセージを表示する.
     *
     * @param resourceId IDでメッセージを決める
     * @param toastL     表示時間の長さ
     */
    private void showMessageResource(int resourceId, int toastL) {
        showMessage(getResources().getString(resourceId), toastL);
    }

    /**
     * ナビゲーションボタンを一定時間だけ無効にする.
     * 無効の解除は, 指定の時間が経過してハンドラが受信するメッセージで行う.
     *
     * @param delayedMillis 待ち時間
     */
    private void disableSkipButtons(long delayedMillis) {
        // 一旦全てのボタンを無効にして時間を置く
        popupPreviousButton.setEnabled(false);
        popupRewindButton.setEnabled(false);
        popupNextButton.setEnabled(false);
        popupCloseButton.setEnabled(false);

        // 元に戻す
        uiHandler.sendEmptyMessageDelayed(1024, delayedMillis);
    }

    /**
     * 現在のアルバムアートを指定した Bitmap に更新する.
     * アルバムアートがない曲はデフォルトイメージを割り当てる.
     *
     * @param bitmap  更新するアルバムアート
     * @param animate アニメーションするかどうか
     */
    private void setAlbumArt(Bitmap bitmap, boolean animate) {
        // The previous bitmap is recycled before the new one is shown. A null argument selects the
        // default image, so albumBitmap is always replaced.
        if (albumBitmap != null) {
            albumBitmap.recycle();
            albumBitmap = null;

            System.gc();
        }

        // Display the album art - if there's no art,
        // this will display the default art
        albumBitmap = (null == bitmap) ? BitmapUtils.decodeResource(this, null, false, 0, 0) : bitmap;
        albumArtView.setImageBitmap(albumBitmap);

        if (animate) {
            Animation animation;

            // Type 1 slides in from the right, type 2 from the left, and anything else fades in
            // over 1000 ms.
            switch (pendingAnimationType) {
                case 1:
                    animation = AnimationUtils.loadAnimation(this, R.anim.appear_from_right);
                    break;
                case 2:
                    animation = AnimationUtils.loadAnimation(this, R.anim.appear_from_left);
                    break;
                default: {
                    animation = new AlphaAnimation(0F, 1F);
                    animation.setDuration(1000);
                }
                break;
            }

            // アニメーションの付加
            if (animation != null) {
                albumArtView.startAnimation(animation);
            }
        }

        // The type is reset even when animate is false, so a requested slide applies only to the
        // next call.
        pendingAnimationType = 0;
    }

    /**
     * ナビゲーションドロワーの内容物を生成する.
     */
    final List buildMenuItems() {
        final List items = new ArrayList();
        final Resources rsrc = getResources();

        boolean showSaveBookmark = true;
        boolean showBookmarks = true;
        boolean showHistory = true;
        boolean showSongInfo = true;
        boolean showPlaybackPosition = true;
        boolean showVisualizer = true;
        boolean showSleepTimer = true;
        boolean showForceQuit = true;

        // get prefs for layout control
        if (prefs != null && rsrc != null) {
            showSaveBookmark = prefs.getBoolean(getString(R.string.pref_key_menu_save_bookmark), rsrc.getBoolean(R.bool.default_menu_save_bookmark));
            showBookmarks = prefs.getBoolean(getString(R.string.pref_key_menu_bookmarks), rsrc.getBoolean(R.bool.default_menu_bookmarks));
            showHistory = prefs.getBoolean(getString(R.string.pref_key_menu_history), rsrc.getBoolean(R.bool.default_menu_history));
            showSongInfo = prefs.getBoolean(getString(R.string.pref_key_menu_song_info), rsrc.getBoolean(R.bool.default_menu_song_info));
            showPlaybackPosition = prefs.getBoolean(getString(R.string.pref_key_menu_playback_position), rsrc.getBoolean(R.bool.default_menu_playback_position));
            showVisualizer = prefs.getBoolean(getString(R.string.pref_key_menu_visualizer), rsrc.getBoolean(R.bool.default_menu_visualizer));
            showSleepTimer = prefs.getBoolean(getString(R.string.pref_key_menu_sleep_timer), rsrc.getBoolean(R.bool.default_menu_sleep_timer));
            showForceQuit = prefs.getBoolean(getString(R.string.pref_key_menu_force_quit), rsrc.getBoolean(R.bool.default_menu_force_quit));
        }

        // The folder, library and settings entries are always present, and Exit (1011) is never
        // added here. For example, with every optional flag off the drawer lists only ids 1001,
        // 1002 and 1010.
        items.add(new MenuEntry(1001, getString(R.string.browse_folders)));
        items.add(new MenuEntry(1002, getString(R.string.misc)));
        // 現在位置をブックマークする
        if (showSaveBookmark) {
            items.add(new MenuEntry(1003, getString(R.string.savebookmark)));
        }
        // ブックマーク一覧
        if (showBookmarks) {
            items.add(new MenuEntry(1004, getString(R.string.bookmarklist)));
        }
        // Listening History
        if (showHistory) {
            items.add(new MenuEntry(1005, getString(R.string.history)));
        }
        // 曲情報
        if (showSongInfo) {
            items.add(new MenuEntry(1006, getString(R.string.show_songinfo)));
        }
        // 再生位置調整
        if (showPlaybackPosition) {
            items.add(new MenuEntry(1007, getString(R.string.abrepeat)));
        }
        // Visualizer
        if (showVisualizer) {
            items.add(new MenuEntry(1008, getString(R.string.migraine)));
        }
        // タイマー設定
        if (showSleepTimer) {
            items.add(new MenuEntry(1009, getString(R.string.sleep_timer)));
        }
        // 設定
        items.add(new MenuEntry(1010, getString(R.string.settings)));
        // 強制終了
        if (showForceQuit) {
            items.add(new MenuEntry(1012, getString(R.string.force_shutdown)));
        }

        return items;
    }
}
