/*
 * Shows library search results for the query carried by a search intent and lets the user add a
 * song, album or artist hit to a playlist. performSearch reads the query, asks MediaLibrary for
 * matches and installs a new adapter with click and long-click listeners. The long-click helpers
 * open list dialogs whose numeric ids are the same ones onDialogItemSelected and
 * onDialogTextEntered branch on. Those two static handlers read the static mode and current*
 * fields, so those fields must describe the pressed item before a dialog answer is handled. The
 * activity also binds to the audio player service and drives an ad banner and screen tracking
 * through its lifecycle.
 */
package com.beldazo.android.player_jb;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.beldazo.android.player_jb.media.M3uPlaylist;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.AdBannerManager;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.widget.MoreInfoActivity;
import com.beldazo.android.player_jb.widget.PlaylistAddingActivity;

import java.io.File;
import java.util.List;

public class SearchResultActivity extends AppCompatActivity {

    /**
     * Static, so the last query outlives this instance; performSearch overwrites it and
     * onSearchRequested uses it to prefill and select the text of the next search box.
     */
    public static String query = null;

    /**
     * Of the keys below, only fromWidgetKey is read or written in this class, as the key inside
     * the search app-data bundle.
     */
    public static String musicFolderKey = "musicFolder";
    public static String playlistPathKey = "playlistPath";
    public static String fromWidgetKey = "fromWidget";
    public static String kindKey = "kind";
    public static String titleKey = "title";
    public static String artistKey = "artist";
    public static String albumKey = "album";
    public static String albumIdKey = "album_id";
    public static String dataKey = "data";
    /**
     * Compared with MediaLibrary.TYPE_ALBUM and TYPE_ARTIST to choose whether a playlist choice
     * adds an album's tracks, starts PlaylistAddingActivity, or appends a single path; any other
     * value takes the single-path branch.
     */
    static int mode = 0;

    static String pendingPath = null;

    /**
     * The dialog handlers read these statics: currentPath for single-song adds and more info,
     * currentPlaylist for album adds, and currentAlbum for artist adds.
     */
    static String currentPath = null;
    static String currentTitle = null;
    static String currentPlaylist = null;
    static String currentAlbum = null;

    IAudioPlayer audioPlayer = null;
    private SearchServiceConnection serviceConnection = null;

    /**
     * Placeholder icons decoded once in onCreate; onDestroy recycles each one and then sets it to
     * null, so the null checks there stop a second recycle.
     */
    Bitmap defaultBitmap = null, albumBitmap = null, artistBitmap = null;

    private ActionBar actionBar = null;
    private ListView listView = null;
    /**
     * Built by showAddToPlaylistDialog; index 0 is the create-new entry and index i+1 is the i-th
     * playlist file, so a dialog's which value indexes straight into it.
     */
    String[] playlistNames = null;
    private MediaLibrary musicLibrary = null;

    /**
     * Read from the search app-data bundle and written back into it by onSearchRequested, so the
     * flag carries over to repeated searches.
     */
    boolean fromWidget = false;

    private AdBannerManager adBanner = null;
    private Analytics foregroundTracker = null;

    IAudioPlayerCallback playerCallback = new SearchPlayerCallback(this);

    SearchResultHandler uiHandler = new SearchResultHandler(this);

    // dialogId: 0 song menu, 1 playlist choice, 3 album menu, 4 artist menu
    static void onDialogItemSelected(SearchResultActivity activity, int dialogId, int which) {
        // The song menu's order matches the array in showLongClickDialog: 0 adds to a playlist, 1
        // opens more info for currentPath.
        if(dialogId == 0){
            switch(which){
                case 0:
                    activity.showAddToPlaylistDialog();
                    break;
                case 1:
                    MoreInfoActivity.launch(activity, currentPath);
                    break;
                default:
                    break;
            }
        }else if(1 == dialogId){
            // which 0 is the create-new entry, so a name dialog opens prefilled with the playlist
            // object's next free name. Other indexes pick playlistNames[which]; for example, with
            // two playlist files the array is [create new, first, second], and which 2 selects the
            // second.
            if(which == 0){
                activity.showNewPlaylistDialog(new M3uPlaylist(activity.getApplicationContext(), MyApp.getPlaylistsDir()).nextFreeName());
            }else if(MediaLibrary.TYPE_ALBUM == mode){
                activity.addSongToPlaylist(activity.playlistNames[which], currentPlaylist);
            }else if(MediaLibrary.TYPE_ARTIST == mode){
                PlaylistAddingActivity.startAddingMode2(activity, activity.playlistNames[which], currentAlbum);
            }else{
                activity.addToPlaylist(activity.playlistNames[which], currentPath);
            }
        }else if(3 == dialogId){
            // The album and artist menus each have one entry, so only index 0 leads on, again to
            // the playlist chooser.
            if(which == 0){
                activity.showAddToPlaylistDialog();
            }
        }else if(4 == dialogId && which == 0){
            activity.showAddToPlaylistDialog();
        }
    }

    // dialogId 2: name entered for a new playlist
    static void onDialogTextEntered(SearchResultActivity activity, int dialogId, String text) {
        if(2 == dialogId){
            // An empty name reopens the name dialog with an empty preset instead of writing
            // anything, so the user is asked again.
            if(text.isEmpty()){
                activity.showNewPlaylistDialog("");
            }else if(MediaLibrary.TYPE_ALBUM == mode){
                activity.addSongToPlaylist(text, currentPlaylist);
            }else if(MediaLibrary.TYPE_ARTIST == mode){
                PlaylistAddingActivity.startAddingMode2(activity, text, currentAlbum);
            }else{
                activity.addToPlaylist(text, currentPath);
            }
        }
    }

    static void showLongClickDialog(SearchResultActivity activity, String title) {
        // The item order here defines the which values handled under dialogId 0.
        SearchResultFragment.newInstance(0, title, new String[]{activity.getString(R.string.add_selection_to_playlist_dialog_title), activity.getString(R.string.option_more_info)})
                .show(activity.getFragmentManager(), "longClickDialog");
    }

    static void showAlbumLongClickDialog(SearchResultActivity activity, String title) {
        SearchResultFragment.newInstance(3, title, new String[]{activity.getString(R.string.add_selection_to_playlist_dialog_title)})
                .show(activity.getFragmentManager(), "albumLongClickDialog");
    }

    static void showArtistLongClickDialog(SearchResultActivity activity, String title) {
        SearchResultFragment.newInstance(4, title, new String[]{activity.getString(R.string.add_selection_to_playlist_dialog_title)})
                .show(activity.getFragmentManager(), "artistLongClickDialog");
    }

    static void startBackgroundTask(SearchResultActivity activity) {
        // Each call starts a new plain thread for SearchRefreshTask; nothing here joins or cancels
        // it.
        new Thread(new SearchRefreshTask(activity)).start();
    }

    static void noOp() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locale, orientation and theme are applied before super.onCreate and setContentView so
        // the inflated layout uses them.
        MyApp.applyLocale(this);
        this.setRequestedOrientation(ProUnlock.getMode());

        setTheme(ThemeManager.getThemeResId());
        ThemeManager.applyWindowFlags(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);

        actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Binds to the player service; audioPlayer stays null until it is set, and isPlaying and
        // onDestroy check for null before using it.
        if(audioPlayer == null){
            serviceConnection = new SearchServiceConnection(this);
            AudioPlayer.bind(this, serviceConnection);
        }

        listView = (ListView) findViewById(R.id.list);

        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_audiotrack_dark_x);
        albumBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_album_white_x);
        artistBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_artist_white_x);

        //update query from search intent
        Intent intent = getIntent();
        // The search framework hands the bundle given to startSearch back as the app_data extra,
        // which is how the fromWidget value put in by onSearchRequested returns.
        Bundle data = intent.getBundleExtra("app_data");
        if(data != null){
            fromWidget = data.getBoolean(fromWidgetKey, false);
        }
        // Created before performSearch, which reads it to run the query.
        musicLibrary = new MediaLibrary(getApplicationContext(), MyApp.getStoredPath());
        // Only a search intent fills the list; any other launch leaves the list without an adapter
        // until onNewIntent runs.
        if(Intent.ACTION_SEARCH.equals(intent.getAction())){
            performSearch(intent);
        }

        ImageButton dummyFocus = (ImageButton)findViewById(R.id.search_button);
        dummyFocus.setOnClickListener(new SearchClickListener(this));

        uiHandler.sendEmptyMessage(1);

        foregroundTracker = new Analytics();
        adBanner = new AdBannerManager(this);
        adBanner.scheduleRefresh();
    }

    @Override
    protected void onDestroy(){
            adBanner.destroy();
            adBanner = null;
        if(defaultBitmap != null){
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
        if(albumBitmap != null){
            albumBitmap.recycle();
            albumBitmap = null;
        }
        if(artistBitmap != null){
            artistBitmap.recycle();
            artistBitmap = null;
        }

        // The callback is unregistered before unbinding; a RemoteException is only printed, so
        // unbind and super.onDestroy still run.
        try{
            if(audioPlayer != null){
                audioPlayer.unregisterCallback(playerCallback);
            }
        }catch(RemoteException e){
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, serviceConnection);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
            adBanner.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
            adBanner.resume();
    }

    @Override
    protected void onStart(){
        super.onStart();
        foregroundTracker.trackScreen(this);
    }

    @Override
    protected void onStop() {
        foregroundTracker.noOp();
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;

        // Only Back's down event is consumed and finishes; every other event, including Back's up
        // event, goes to the default dispatch.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            finish();
            result = true;
        }else{
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Every item is reported as handled by returning true, including ids not matched here.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.search_button:
                onSearchRequested();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // This item's id, R.id.search_button, is the one onOptionsItemSelected routes to
        // onSearchRequested.
        MenuItem item = menu.add(0, R.id.search_button, 0, R.string.search_text);
        item.setIcon(ThemeManager.getPrevIcon());
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onSearchRequested() {
        Bundle dataBundle = new Bundle();
        dataBundle.putBoolean(fromWidgetKey, fromWidget);

        // Prefills the last query and selects it only when one exists; the final false keeps the
        // search local rather than global.
        startSearch(query, query != null, dataBundle, false);
        return true;
    }

    /**
     * True only when a player is bound and its isReady call returns true; a RemoteException yields
     * false.
     */
    final boolean isPlaying(){
        boolean isPlaying = false;
        try {
            if(audioPlayer != null && audioPlayer.isReady()){
                isPlaying = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isPlaying;
    }

    @Override
    protected void onNewIntent(Intent intent){
        // Each new intent reruns the search without checking its action.
        performSearch(intent);
    }

    private void performSearch(Intent intent) {
        query = intent.getStringExtra("query");
        if(actionBar != null){
            actionBar.setTitle(query);
        }

        // listData stays null when no library exists; every search replaces the old adapter and
        // listeners with new ones.
        List listData = null;
        if(musicLibrary != null){
            listData = musicLibrary.search(query);
        }

        SearchResultAdapter adapter = new SearchResultAdapter(this, this, listData);
        listView.setOnItemClickListener(new SearchResultClickListener(this));
        listView.setOnItemLongClickListener(new SearchResultLongClickListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * Appends the single track at fullPath to the named playlist file, then posts a short toast
     * naming the playlist.
     */
    final void addToPlaylist(final String playlistName, String fullPath){
        M3uPlaylist playlist = new M3uPlaylist(getApplicationContext(), MyApp.getPlaylistsDir());
        playlist.appendTrack(playlistName, fullPath);
        MyApp.postMessage(String.format(MyApp.getLocale(), getString(R.string.message_added_to_new_playlist), playlistName), Toast.LENGTH_SHORT);
    }

    final void addSongToPlaylist(final String playlistName, String fullPath){
        M3uPlaylist playlist = new M3uPlaylist(getApplicationContext(), MyApp.getPlaylistsDir());
        // addAlbumTracks returns how many tracks were added. Exactly 1 uses the singular message;
        // any other count, such as 0 or 7, uses the message that also shows the number.
        int numAdded = playlist.addAlbumTracks(playlistName, fullPath);
        if(1 == numAdded){
            MyApp.postMessage(String.format(MyApp.getLocale(), getString(R.string.message_added_to_new_playlist), playlistName), Toast.LENGTH_SHORT);
        }else{
            MyApp.postMessage(String.format(MyApp.getLocale(), getString(R.string.message_added_multiple_to_new_playlist), numAdded, playlistName), Toast.LENGTH_SHORT);
        }
    }

    final void showAddToPlaylistDialog() {

        String title = getString(R.string.add_selection_to_playlist_dialog_title);

        File[] plFiles = M3uPlaylist.listPlaylistFiles(MyApp.getPlaylistsDir());
        // A null file listing counts as zero playlists, leaving only the create-new entry.
        int length = plFiles != null ? plFiles.length : 0;

        playlistNames = new String[length + 1];
        playlistNames[0] = getString(R.string.music_library_list_item_create_new);
        for(int i=0; i<length; i++){
            playlistNames[i + 1] = FilerActivity.stripExtension(plFiles[i].getName());
        }

        DialogFragment dlgFragment = SearchResultFragment.newInstance(1, title, playlistNames);
        dlgFragment.show(getFragmentManager(), "addToPlaylistDialog");
    }

    final void showNewPlaylistDialog(String presetName){
        String title = getString(R.string.create_new_playlist_dialog_title);
        String message = getString(R.string.create_new_playlist_dialog_message);
        // presetName prefills the text field; an empty string leaves it blank.
        DialogFragment dlgFragment = SearchQueryFragment.newInstance(title, presetName, message);
        dlgFragment.show(getFragmentManager(), "newPlaylistDialog");
    }
}
