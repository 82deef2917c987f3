/*
 * Shows the tags, path, duration, size and rating of one song, which is given by the songPath
 * extra that launch sets. onCreate binds the audio service, finds the views, opens a writable
 * database for RatingStore and posts message 1 to MoreInfoHandler. loadSongInfo then reads the
 * song from a MediaLibrary, fills the text fields and views, and starts MoreInfoLookupRunnable on
 * its own thread for the comment. onDestroy unbinds, closes the database and drops ratingDao.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.ReceiverCallback;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.media.RatingStore;
import com.beldazo.android.player_jb.media.SongInfo;
import com.beldazo.android.player_jb.media.WritableDbHelper;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.GenreMap;
import com.beldazo.android.player_jb.util.ThemeManager;
import com.beldazo.android.player_jb.util.TimeFormatUtil;

import java.util.Locale;

public class MoreInfoActivity extends Activity {

    /**
     * Extra key shared by launch and loadSongInfo.
     */
    static String songPathExtra = "songPath";
    /**
     * Static copy of the path being shown; every loadSongInfo call sets it, including to null.
     */
    static String currentSongPath = null;
    IAudioPlayer audioPlayer = null;
    private MoreInfoServiceConnection serviceConnection = null;
    private SQLiteDatabase database = null;
    RatingStore ratingDao = null;
    TextView titleView = null;
    TextView artistView = null;
    TextView albumView = null;
    TextView genreView = null;
    TextView trackNumberView = null;
    TextView discNumberView = null;
    TextView bitrateView = null;
    TextView commentView = null;
    TextView pathView = null;
    TextView durationView = null;
    TextView fileSizeView = null;
    TextView albumArtView = null;
    RatingBar ratingBar = null;
    private Button actionButton = null;
    /**
     * The Text fields hold the last values written to the views and start empty, so nothing null
     * is shown before loading.
     */
    String titleText = "";
    String artistText = "";
    String albumText = "";
    String genreText = "";
    String trackNumberText = "";
    String discNumberText = "";
    String bitrateText = "";
    String commentText = "";
    String durationText = "";
    String fileSizeText = "";
    MediaLibrary songLibrary = null;
    GenreMap genreMap = null;
    private Analytics tracker = null;
    IAudioPlayerCallback playerCallback = new ReceiverCallback(this);
    MoreInfoHandler updateHandler = new MoreInfoHandler(this);

    /* fills the views with the details of the song passed in the intent */
    static void loadSongInfo(MoreInfoActivity activity) {
        // The library is rebuilt on every call, using the stored music folder path from MyApp.
        activity.songLibrary = new MediaLibrary(activity.getApplicationContext(), MyApp.getStoredPath());
        Bundle extras = activity.getIntent().getExtras();
        String songPath;
        // With no extras, as when launch was given a null path, songPath is null and the rating
        // bar below is disabled.
        if (extras != null) {
            songPath = extras.getString(songPathExtra);
        } else {
            songPath = null;
        }
        if (songPath != null && !songPath.isEmpty()) {
            activity.ratingBar.setEnabled(true);
            float rating = activity.ratingDao.getRating(songPath);
            // Stored ratings outside (0, 5] show as zero stars, so 0, negative values and 5.5 all
            // clear the bar.
            if (0.0F < rating && rating <= 5.0F) {
                activity.ratingBar.setRating(rating);
            } else {
                activity.ratingBar.setRating(0.0F);
            }
        } else {
            activity.ratingBar.setEnabled(false);
            activity.ratingBar.setRating(0.0F);
        }
        currentSongPath = songPath;
        SongInfo info = activity.songLibrary.getTrackDetails(songPath);
        // When no details are found, every field is blanked, the comment included, and
        // albumArtView is hidden.
        if (info != null) {
            activity.titleText = info.title != null ? info.title : "";
            activity.artistText = info.artist != null ? info.artist : "";
            activity.albumText = info.album != null ? info.album : "";
            activity.genreText = info.composer != null ? info.composer : "";
            activity.trackNumberText = info.trackNumber > 0 ? String.valueOf(info.trackNumber) : "";
            activity.discNumberText = info.discNumber > 0 ? String.valueOf(info.discNumber) : "";
            activity.bitrateText = info.year > 0 ? String.valueOf(info.year) : "";
            long duration = info.duration;
            // The same duration value is passed as both arguments of formatDuration.
            activity.durationText = TimeFormatUtil.formatDuration(duration, duration);
            // The size is in whole kilobytes, rounded down: 2,500,000 bytes gives "2441 Kb".
            // Locale.US keeps the digits ASCII whatever the app language is.
            activity.fileSizeText = String.format(Locale.US, "%d Kb", Long.valueOf(info.size / 1024L));
            // Null marks the comment as still loading. MoreInfoLookupRunnable reads it on its own thread,
            // and the check below leaves commentView untouched until then.
            activity.commentText = null;
            String path = info.data;
            new Thread(new MoreInfoLookupRunnable(activity, path)).start();
            activity.albumArtView.setVisibility(View.VISIBLE);
        } else {
            activity.titleText = "";
            activity.artistText = "";
            activity.albumText = "";
            activity.genreText = "";
            activity.trackNumberText = "";
            activity.discNumberText = "";
            activity.bitrateText = "";
            activity.durationText = "";
            activity.fileSizeText = "";
            activity.commentText = "";
            activity.albumArtView.setVisibility(View.INVISIBLE);
        }
        activity.titleView.setText(activity.titleText);
        activity.artistView.setText(activity.artistText);
        activity.albumView.setText(activity.albumText);
        activity.genreView.setText(activity.genreText);
        activity.trackNumberView.setText(activity.trackNumberText);
        activity.discNumberView.setText(activity.discNumberText);
        activity.bitrateView.setText(activity.bitrateText);
        // The path is shown as given, even when no details were found.
        activity.pathView.setText(songPath != null ? songPath : "");
        activity.durationView.setText(activity.durationText);
        activity.fileSizeView.setText(activity.fileSizeText);
        if (activity.commentText != null) {
            activity.commentView.setText(activity.commentText);
        }
    }

    /**
     * For a null path the extra is left out rather than stored; loadSongInfo treats a missing
     * extra and an empty path both as no song.
     */
    public static void launch(Context context, String songPath) {
        Intent intent = new Intent(context, MoreInfoActivity.class);
        if (songPath != null) {
            intent.putExtra(songPathExtra, songPath);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        setTheme(ThemeManager.getThemeResId());

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.file_info);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (audioPlayer == null) {
            serviceConnection = new MoreInfoServiceConnection(this);
            AudioPlayer.bind(this, serviceConnection);
        }

        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        genreMap = new GenreMap(getApplicationContext());
        titleView = (TextView) findViewById(R.id.file_title);
        artistView = (TextView) findViewById(R.id.file_artist);
        albumView = (TextView) findViewById(R.id.file_album);
        genreView = (TextView) findViewById(R.id.file_genre);
        trackNumberView = (TextView) findViewById(R.id.file_track_number);
        discNumberView = (TextView) findViewById(R.id.file_disc_number);
        bitrateView = (TextView) findViewById(R.id.file_bitrate);
        commentView = (TextView) findViewById(R.id.file_comment);
        pathView = (TextView) findViewById(R.id.file_path);
        durationView = (TextView) findViewById(R.id.file_duration);
        fileSizeView = (TextView) findViewById(R.id.file_size);
        albumArtView = (TextView) findViewById(R.id.file_album_art);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        actionButton = (Button) findViewById(R.id.close_button);

        albumArtView.setTextColor(Color.DKGRAY);

        // ratingDao is created only when the helper returns a database; otherwise it stays null.
        database = new WritableDbHelper(getApplicationContext()).getWritableDatabase();
        if (database != null) {
            ratingDao = new RatingStore(database);
        }

        actionButton.setOnClickListener(new MoreInfoCloseListener(this));
        ratingBar.setOnRatingBarChangeListener(new MoreInfoRatingListener(this));

        // Queued, so MoreInfoHandler handles it after onCreate has returned and all the views
        // above are assigned.
        updateHandler.sendEmptyMessage(1);

        tracker = new Analytics();
    }

    @Override
    protected void onDestroy() {
        try {
            if (audioPlayer != null) {
                audioPlayer.unregisterCallback(playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, serviceConnection);
        // The database is closed after unbinding, and ratingDao is cleared along with it so that
        // no store is kept over a closed database.
        if (database != null) {
            database.close();
            database = null;
        }
        ratingDao = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        tracker.trackScreen(this);
    }

    @Override
    protected void onStop() {
        tracker.noOp();
        super.onStop();
    }

    /**
     * False when the service is unbound, when it is not ready, or when the remote call fails.
     */
    final boolean isPlaying() {
        boolean playing = false;
        try {
            if (audioPlayer != null && audioPlayer.isReady()) {
                playing = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return playing;
    }

}
