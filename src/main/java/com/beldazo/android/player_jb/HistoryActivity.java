/*
 * Shows the playback history as a list and lets the user delete entries or clear all of them.
 * onCreate binds to the audio player service, loads six shared icons, opens the writable history
 * database, wires a one-item drawer menu and two buttons, and posts message 1 to refreshHandler.
 * loadHistory reads every stored row, deletes from the table any row whose source or file no
 * longer exists, and rebuilds a HistoryAdapter from the rest. The static helpers take the activity
 * as an argument so the separate listener, handler and runnable classes can reach its members. The
 * static selectedItem links a long-click on an entry to the later dialog result. onDestroy
 * releases the icons, unregisters the player callback, unbinds and closes the database.
 */
package com.beldazo.android.player_jb;

import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldazo.android.menu.MenuEntry;
import com.beldazo.android.player_jb.media.HistoryDao;
import com.beldazo.android.player_jb.media.HistoryDbHelper;
import com.beldazo.android.player_jb.media.M3uPlaylist;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.media.MediaScanStatus;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance. It must be non-null whenever
     * onLongClickDialogResult handles a delete, because that method reads its entry and detail
     * without a check.
     */
    static HistoryEntry selectedItem = null;
    /**
     * Null until the service connection supplies the binder. isPlaying and onDestroy both check
     * for null before using it.
     */
    IAudioPlayer audioPlayer = null;
    private HistoryServiceConnection serviceConnection = null;

    private SQLiteDatabase database = null;
    /**
     * Stays null if getWritableDatabase returned null. In that case loadHistory does nothing, so
     * the list is never filled.
     */
    HistoryDao historyTable = null;
    /**
     * Each icon is decoded once in onCreate, handed to every list item that needs it, and recycled
     * in onDestroy.
     */
    private Bitmap fileIcon = null;
    private Bitmap urlIcon = null;
    private Bitmap musicIcon = null;
    private Bitmap playlistIcon = null;
    private Bitmap videoIcon = null;
    private Bitmap podcastIcon = null;

    private ActionBar actionBar = null;
    PlainBaseActivity menuHelper = null;
    ListView listView = null;
    private TextView emptyView = null;

    /**
     * True only when the launch intent carries the widget extra. In that case the activity is
     * registered with MyApp and the orientation is not forced.
     */
    boolean fromWidget = false;

    private AdBannerManager bannerAds = null;
    private Analytics tracker = null;

    /**
     * onDestroy unregisters this same object, so this field must keep the instance that was given
     * to the service.
     */
    IAudioPlayerCallback playerCallback = new HistoryPlayerCallback(this);

    private HistoryHandler refreshHandler = new HistoryHandler(this);
    private final AdapterView.OnItemClickListener itemClickListener = new HistoryEntryClickListener(this);

    /**
     * Lets classes outside the activity run the private handleMenuItem.
     */
    static void selectMenuItem(HistoryActivity activity, int id) {
        activity.handleMenuItem(id);
    }

    /**
     * 長押しダイアログの結果を処理し、選択中の履歴を削除する。
     */
    static void onLongClickDialogResult(HistoryActivity activity, int dialogId, int which) {
        // Dialog 0 is the long-click dialog, and its only option, index 0, is "delete". Any other
        // dialog or choice is ignored.
        if (dialogId == 0 && which == 0) {
            // The adapter item is removed only if the database actually deleted a row (count > 0).
            // The confirmation message shows the entry's file name from detail.
            if (activity.historyTable.deleteById(selectedItem.entry.id) > 0) {
                ((HistoryAdapter) activity.listView.getAdapter()).remove(selectedItem);
                MyApp.postMessage(String.format(MyApp.getLocale(), activity.getString(R.string.msg_history_entry_deleted), selectedItem.detail), 0);
            } else {
                MyApp.postMessageRes(R.string.msg_delete_failed, 0);
            }
        }
    }

    static void showLongClickDialog(HistoryActivity activity, String title) {
        // Builds a dialog with exactly one option, so the only possible answer is index 0, which
        // onLongClickDialogResult reads as delete.
        ListDialogFragment.newInstance(title, new String[]{activity.getString(R.string.history_option_delete)}).show(activity.getFragmentManager(), "longClickDialog");
    }

    static void startBackgroundTask(HistoryActivity activity) {
        // HistoryInitRunnable runs on a new background thread, not the UI thread.
        new Thread(new HistoryInitRunnable(activity)).start();
    }

    /**
     * Lets outside classes reload the list. A RemoteException is only printed, and the list keeps
     * its old contents.
     */
    static void reloadHistory(HistoryActivity activity) {
        try {
            activity.loadHistory();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Locale, theme and window flags are all set before super.onCreate and setContentView, so the
     * inflated layout uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // アプリケーションのロケールを設定。
        MyApp.applyLocale(this);

        // ウィジェットからの起動かを確認。
        this.fromWidget = this.getIntent().getBooleanExtra(
                "com.beldazo.android.player_jb.homewidget.starthistory", false);
        // ウィジェットからの起動の場合の処理。
        if (this.fromWidget) {
            // アクティビティを登録。
            MyApp.registerActivity(this);
            // メディアが読み込まれていれば広告を復帰。
            if (MediaScanStatus.tryUseUnlock(this.getApplicationContext())) {
                // Turns ads back on only for widget launches, and only when tryUseUnlock returns
                // true.
                AdBannerManager.setAdsDisabled(false);
            }
        } else {
            // 画面の向きを設定。
            this.setRequestedOrientation(ProUnlock.getMode());
        }
        // テーマをセット
        this.setTheme(ThemeManager.getThemeResId());
        // The theme has to be set before super.onCreate and setContentView, or the layout is
        // inflated with the default theme.
        ThemeManager.applyWindowFlags(this);
        // ウィンドウを初期化。
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.history);

        // アクションバーの設定。
        this.actionBar = this.getSupportActionBar();
        if (this.actionBar != null) {
            // アクションバーのタイトルを設定。
            this.actionBar.setTitle(R.string.history_title);
        }
        // 音量ボタンで音楽の音量をコントロールできるようにする。
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // サービスへの接続。
        if (this.audioPlayer == null) {
            // In a new instance audioPlayer is always null here, so the activity always binds. The
            // binder arrives later, through serviceConnection.
            this.serviceConnection = new HistoryServiceConnection(this);
            AudioPlayer.bind(this, this.serviceConnection);
        }
        // 各種アイコン画像を読み込む。
        this.fileIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.folder);
        this.urlIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.playlists);
        this.musicIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.album);
        this.playlistIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.songs);
        this.videoIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.artist);
        this.podcastIcon = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.genre);

        // リストビューとその他UIの設定。
        this.listView = (ListView) this.findViewById(R.id.list_view);

        this.emptyView = (TextView) this.findViewById(R.id.list_view_empty);
        // The ListView shows emptyView whenever its adapter has no items, for example right after
        // the history is cleared.
        this.listView.setEmptyView(emptyView);
        // メニューの設定。
        this.menuHelper = new PlainBaseActivity();
        this.menuHelper.setup(this);
        // メニューにアイテムを紐付け。
        List<MenuEntry> menuEntries = new ArrayList<>();
        menuEntries.add(new MenuEntry(R.id.menu_history_clear_history, this.getString(R.string.menu_clear_history)));
        // The drawer holds a single "clear history" entry, and clicks on it go to
        // itemClickListener.
        this.menuHelper.setItems(menuEntries, this.itemClickListener);
        // 履歴情報テーブルの取得。
        HistoryDbHelper database = new HistoryDbHelper(this.getApplicationContext());
        // If no database can be opened, historyTable stays null and both loading and the list are
        // skipped.
        this.database = database.getWritableDatabase();
        if (this.database != null) {
            this.historyTable = new HistoryDao(this.database);
        }

        // ボタンのクリックイベントの設定。
        Button bookmarksButton = (Button) this.findViewById(R.id.bookmarks_button);
        bookmarksButton.setOnClickListener(new HistoryBookmarksClickListener(this));

        // ボタンのクリックイベントの設定。
        Button playButton = (Button) this.findViewById(R.id.play_button);
        playButton.setOnClickListener(new HistoryPlayClickListener(this));

        // ハンドラーを使ってリストを読み込む。
        this.refreshHandler.sendEmptyMessage(1);

        // トラッカーを準備。
        this.tracker = new Analytics();

        // バナー広告の初期化、ロード。
        this.bannerAds = new AdBannerManager(this);
        // The banner is then paused and resumed together with the activity in onPause and
        // onResume.
        this.bannerAds.scheduleRefresh();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncs the drawer toggle after the activity state has been restored.
        super.onPostCreate(savedInstanceState);
        // アクションバーのメニューボタン周りの設定。
        menuHelper.syncToggle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 設定が変わったことを知らせる。
        this.menuHelper.onConfigChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menuHelper gets the first chance at the item, and only items it does not handle reach
        // handleMenuItem. Every item is reported as consumed.
        if (!this.menuHelper.handleOptionsItem(item)) {
            this.handleMenuItem(item.getItemId());
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The banner is torn down first. The field is nulled afterwards, so onPause and onResume
        // must not run after this point.
        this.bannerAds.destroy();
        this.bannerAds = null;
        // 各画像を解放。
        if (this.fileIcon != null) {
            // recycle frees the pixel memory, so no list item may draw these bitmaps after
            // onDestroy.
            this.fileIcon.recycle();
            this.fileIcon = null;
        }
        if (this.urlIcon != null) {
            this.urlIcon.recycle();
            this.urlIcon = null;
        }
        if (this.musicIcon != null) {
            this.musicIcon.recycle();
            this.musicIcon = null;
        }
        if (this.playlistIcon != null) {
            this.playlistIcon.recycle();
            this.playlistIcon = null;
        }
        if (this.videoIcon != null) {
            this.videoIcon.recycle();
            this.videoIcon = null;
        }
        if (this.podcastIcon != null) {
            this.podcastIcon.recycle();
            this.podcastIcon = null;
        }
        // コールバックの解除。
        try {
            // Unregistered before AudioPlayer.unbind, while the binder is still held.
            if (this.audioPlayer != null) {
                this.audioPlayer.unregisterCallback(this.playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // サービスから切断。
        AudioPlayer.unbind(this, this.serviceConnection);

        // データベースを閉じる。
        if (this.database != null) {
            // データベースを閉じる。
            this.database.close();
            // historyTable wraps this database, so it is dropped as well right after the database
            // is closed.
            this.database = null;
        }
        if (this.historyTable != null) {
            this.historyTable = null;
        }
        // ウィンドウを破棄。
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // トラッカー有効化。
        Analytics.trackScreen(this);
    }

    @Override
    protected void onStop() {
        // トラッキング処理。
        Analytics.noOp();
        // ウィンドウを停止。
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.bannerAds.resume();
    }

    @Override
    protected void onPause() {
        this.bannerAds.pause();

        // ウィンドウをポーズ。
        super.onPause();
    }

    /**
     * メニューのアイテム処理。
     *
     * @param id
     *            メニューアイテムのID。
     */
    private void handleMenuItem(int id) {
        // メニューを閉じる。
        this.menuHelper.collapseDrawerDelayed();
        // Clearing the table and then reloading replaces the adapter with an empty list, which
        // makes emptyView appear.
        switch (id) {
            case R.id.menu_history_clear_history:
                this.historyTable.clear();
                // 履歴情報をクリアしたら、再度読み込む。
                try {
                    this.loadHistory();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted. BACK first closes an open drawer and otherwise
        // finishes the activity. MENU toggles the drawer. Both are consumed, and every other key
        // goes to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // メニューが表示されていれば閉じる。
                    if (this.menuHelper.isDrawerOpen()) {
                        this.menuHelper.closeDrawerDelayed();
                        return true;
                    } else {
                        // 画面を終了。
                        this.finish();
                        return true;
                    }
                case KeyEvent.KEYCODE_MENU:
                    // メニューが表示されていれば閉じる。
                    if (this.menuHelper.isDrawerOpen()) {
                        this.menuHelper.closeDrawerDelayed();
                        return true;
                    } else {
                        // メニューを表示。
                        this.menuHelper.openDrawerDelayed();
                        return true;
                    }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 再生中かを返す。
     *
     * @return 再生中かをBoolean値で返す。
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

    /**
     * リストの読み込み表示をする。
     */
    final void loadHistory() throws RemoteException {
        // Without a history table the old adapter, if any, stays in place.
        if (this.historyTable != null) {
            // 履歴情報の一覧を取得。
            List<HistoryEntry> items = new ArrayList<>();

            // Items keep the order returned by getAll. Rows are deleted from the table while the
            // list is being walked.
            List<com.beldazo.android.player_jb.media.HistoryEntry> entries = this.historyTable.getAll();
            for (int i = 0; i < entries.size(); i++) {
                com.beldazo.android.player_jb.media.HistoryEntry entry = entries.get(i);

                final HistoryEntry item = new HistoryEntry(this);

                // The type picks the icon and label: 1 folder, 2 playlist, 3 album, 6 all songs, 7
                // artist, 8 genre. Type 0 is skipped without being deleted. Any other type gets no
                // icon or label but still goes through the file check below.
                switch (entry.type) {
                    case 0:
                        continue; // 操作しない。
                    case 1:
                        // ファイルが削除されているかを確認。
                        if (!FilerActivity.pathExists(entry.listName)) {
                            // A missing folder removes the row from the database permanently, not
                            // just from the display.
                            this.historyTable.deleteById(entry.id);
                            continue;
                        }
                        // エントリを追加。
                        item.thumbnail = this.fileIcon;
                        item.extra = String.format(MyApp.getLocale(), "%s :",
                                this.getString(R.string.label_source_folder));
                        item.path = FilerActivity.fileName(entry.listName);
                        break;
                    case 2: {
                        // ファイルが削除されていないかを確認。
                        String url = entry.listName;
                        String title = entry.fileName;
                        // A new M3uPlaylist is built for each type-2 entry. The entry is kept only
                        // if its listName/fileName pair is still a track of that playlist.
                        M3uPlaylist playlist = new M3uPlaylist(this.getApplicationContext(), MyApp.getPlaylistsDir());
                        boolean cond = playlist.containsTrack(url, title);
                        if (!cond) {
                            this.historyTable.deleteById(entry.id);
                            continue;
                        }
                        // エントリを追加。
                        item.thumbnail = this.urlIcon;
                        item.extra = String.format(MyApp.getLocale(), "%s :",
                                this.getString(R.string.label_source_playlist));
                        item.path = entry.listName;
                        break;
                    }
                    case 3:
                        // 音楽ファイルが削除されていないかを確認。
                        if (!MediaLibrary.hasAlbumMusic(this.getApplicationContext(), entry.listName)) {
                            this.historyTable.deleteById(entry.id);
                            continue;
                        }
                        // エントリを追加。
                        item.thumbnail = this.musicIcon;
                        item.extra = String.format(MyApp.getLocale(), "%s :",
                                this.getString(R.string.label_source_album));
                        item.path = entry.album;
                        break;
                    case 6:
                        // 音楽ファイルが削除されていないかを確認。
                        if (!MediaLibrary.hasPathMusic(this.getApplicationContext(), entry.fileName)) {
                            this.historyTable.deleteById(entry.id);
                            continue;
                        }
                        // エントリを追加。
                        item.thumbnail = this.playlistIcon;
                        // All-songs entries show only the plain label, with no " :" suffix and an
                        // empty path.
                        item.extra = this.getString(R.string.label_source_all_songs);
                        item.path = "";
                        break;
                    case 7:
                        // 音楽ファイルが削除されていないかを確認。
                        if (!MediaLibrary.hasPathMusic(this.getApplicationContext(), entry.fileName)) {
                            this.historyTable.deleteById(entry.id);
                            continue;
                        }
                        // エントリを追加。
                        item.thumbnail = this.videoIcon;
                        item.extra = String.format(MyApp.getLocale(), "%s :",
                                this.getString(R.string.label_source_artist));
                        item.path = entry.listName;
                        break;
                    case 8:
                        // 音楽ファイルが削除されていないかを確認。
                        if (!MediaLibrary.hasPathMusic(this.getApplicationContext(), entry.fileName)) {
                            this.historyTable.deleteById(entry.id);
                            continue;
                        }
                        // エントリを追加。
                        item.thumbnail = this.podcastIcon;
                        item.extra = String.format(MyApp.getLocale(), "%s :",
                                this.getString(R.string.label_source_genre));
                        item.path = entry.listName;
                        break;
                }
                // The number is right-aligned to width 3, for example 7 becomes "  7." and 123
                // becomes "123.".
                item.title = String.format(MyApp.getLocale(), "%3d.", entry.number);
                long position = entry.position;
                // The saved position is passed as both arguments of formatDuration.
                item.subtitle = TimeFormatUtil.formatDuration(position, position);
                item.detail = FilerActivity.fileName(entry.fileName);

                // 存在しないファイルパスならば、除外する。
                String filePath = entry.fileName;
                // This check runs for every type that reaches it. If the played file is gone, the
                // row is deleted even when its source check passed.
                if (!FilerActivity.pathExists(filePath)) {
                    this.historyTable.deleteById(entry.id);
                } else {
                    item.entry = entry;
                    items.add(item);
                }
            }
            // アダプタを作って追加する。
            HistoryAdapter historyListAdapter = new HistoryAdapter(this, this, items);

            // Listeners are attached again and the adapter is replaced on every load, so a reload
            // fully replaces the shown list.
            this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
            this.listView
                    .setOnItemLongClickListener(new HistoryItemLongClickListener(this));
            this.listView.setAdapter(historyListAdapter);
        }
    }
}
