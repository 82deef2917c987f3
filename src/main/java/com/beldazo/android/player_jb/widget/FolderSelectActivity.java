/*
 * Lets the user browse the directory tree from the filesystem root and pick a folder. A caller
 * sets the static currentFolder and folderCallback before starting the activity. onCreate replaces
 * a start path that pathExists rejects with "/", binds the audio service and posts message 1 to
 * updateHandler. showFolder lists only the subdirectories of a path, records that path in
 * currentFolder and the path label, and reapplies any saved scroll position for it. The back key
 * climbs to the parent path until isRootFolder reports the root, and there it finishes the
 * activity.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldazo.android.player_jb.FilerActivity;
import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.ReceiverCallback;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.SystemPathFilter;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderSelectActivity extends Activity {

    /**
     * Static so that the path given to setCurrentFolder before launch reaches the new instance;
     * showFolder overwrites it with each folder it manages to list.
     */
    static String currentFolder = null;
    /**
     * Static for the same reason: the caller registers it before the activity exists.
     */
    static StringCallback folderCallback = null;
    IAudioPlayer audioPlayer = null;
    private FolderSelectServiceConnection serviceConnection = null;
    private TextView pathView = null;
    ListView folderList = null;
    Bitmap folderIcon = null;
    /**
     * Both maps are keyed by folder path. scrollPositions holds the first visible item index and
     * scrollOffsets that item's top offset, and showFolder reads them as a pair.
     */
    Map scrollPositions = null;
    Map scrollOffsets = null;
    private File rootDir = null;
    private Analytics tracker = null;
    IAudioPlayerCallback playerCallback = new ReceiverCallback(this);
    private WeakActivityHandler updateHandler = new WeakActivityHandler(this);

    /* lists the folder that is currently selected */
    static void showCurrentFolder(FolderSelectActivity activity) {
        activity.showFolder(currentFolder);
    }

    public static void setCurrentFolder(String folder) {
        currentFolder = folder;
    }

    public static void setFolderCallback(StringCallback callback) {
        folderCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        setTheme(ThemeManager.getThemeResId());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.folder_select);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // audioPlayer starts out null on a new instance, so binding starts here; onDestroy and
        // isPlaying test it for null because it may still be unset.
        if (audioPlayer == null) {
            serviceConnection = new FolderSelectServiceConnection(this);
            AudioPlayer.bind(this, serviceConnection);
        }

        setTitle(R.string.title_select_music_folder);
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        scrollPositions = new HashMap();
        scrollOffsets = new HashMap();
        folderIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_folder);
        pathView = (TextView) findViewById(R.id.folder_select_path);
        folderList = (ListView) findViewById(R.id.list_view);

        Button okButton = (Button) findViewById(R.id.ok_button);
        okButton.setOnClickListener(new FolderSelectOkListener(this));

        Button cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new FolderSelectCancelListener(this));

        rootDir = new File("/");
        // A stored path that pathExists rejects falls back to the filesystem root.
        if (!FilerActivity.pathExists(currentFolder)) {
            currentFolder = rootDir.getPath();
        }

        // The message is queued, so the handler's work for it runs after onCreate has returned and
        // the views above are assigned.
        updateHandler.sendEmptyMessage(1);

        tracker = new Analytics();
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled and the field cleared so that nothing draws with it after its
        // pixels are freed.
        if (folderIcon != null) {
            folderIcon.recycle();
            folderIcon = null;
        }
        try {
            if (audioPlayer != null) {
                audioPlayer.unregisterCallback(playerCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AudioPlayer.unbind(this, serviceConnection);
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
            event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Example: at /sdcard/Music the back key shows /sdcard, and at / it finishes the
            // activity. Only the key-down of back is consumed here; every other event goes to
            // super.
            File currentDir = new File(currentFolder);
            if (isRootFolder(currentDir)) {
                finish();
            } else {
                String parent = currentDir.getParent();
                showFolder(parent);
            }
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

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

    /**
     * Nothing changes when the path is null, is not a directory, or cannot be listed (listFiles
     * returns null): currentFolder, the label and the list keep their previous contents.
     */
    final void showFolder(String folderPath) {
        if (folderPath != null) {
            File topDir = new File(folderPath);
            if (topDir.isDirectory()) {
                File[] subDirs = topDir.listFiles();
                if (subDirs != null) {
                    currentFolder = topDir.getPath();
                    pathView.setText(currentFolder);

                    List folders = new ArrayList();
                    if (subDirs != null) {
                        for (File dir: subDirs) {
                            // Only entries for which isExcludedPath returns false are kept.
                            if (!SystemPathFilter.isExcludedPath(folderPath, dir.getName())) {
                                if (dir.isDirectory()) {
                                    // Plain files are dropped, and the trailing slash marks each
                                    // kept entry as a folder.
                                    folders.add(dir.getName() + "/");
                                }
                            }
                        }
                    }
                    SystemPathFilter.sortPaths(folders);

                    // "../" is inserted after sorting so it stays first, and it is left out at the
                    // root, which has no parent.
                    if (!isRootFolder(topDir)) {
                        folders.add(0, "../");
                    }

                    folderList.setOnItemClickListener(new FolderSelectItemClickListener(this));
                    FolderAdapter adapter = new FolderAdapter(this, this, folders);
                    folderList.setAdapter(adapter);

                    /* restore saved scroll position */
                    if (scrollPositions.containsKey(currentFolder)) {
                        int index = (Integer) scrollPositions.get(currentFolder);
                        int position = (Integer) scrollOffsets.get(currentFolder);
                        folderList.setSelectionFromTop(index, position);
                    }
                }
            }
        }
    }

    /**
     * Compares canonical paths, so /sdcard/.. counts as the root. Returns true when folder or
     * rootDir is null, and false when either canonical path cannot be read.
     */
    private boolean isRootFolder(File folder) {
        boolean result = true;
        String absolutePath = null;
        String rootPath = null;
        if (folder != null && rootDir != null) {
            try {
                absolutePath = folder.getCanonicalPath();
                rootPath = rootDir.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (absolutePath == null || rootPath == null || !absolutePath.equals(rootPath)) {
                result = false;
            }
        }
        return result;
    }

}
