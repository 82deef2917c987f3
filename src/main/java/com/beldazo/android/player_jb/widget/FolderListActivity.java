/*
 * Shows the folders the user can browse, kept one path per line in folders.txt under the app's
 * storage directory. On first use, initFolders writes defaults: external storage, a detected SD
 * card, and the app's stored path. loadFolders then turns each line into a titled FolderItem for
 * the list. A long press opens a one-option dialog. onDialogResult removes selectedItem and
 * rewrites the whole file from the adapter's remaining items, so the file and the list stay in
 * step. The two icons are decoded in onCreate and recycled in onDestroy.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.ReceiverCallback;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.Analytics;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FolderListActivity extends Activity {

	/**
	 * Static and shared with the click and dialog code; onDialogResult removes whichever item is
	 * stored here.
	 */
	static FolderItem selectedItem = null;

	IAudioPlayer audioPlayer = null;
	private FolderServiceConnection playerConnection = null;
	Bitmap folderBitmap = null;
	Bitmap driveBitmap = null;
	ListView listView = null;
	private Analytics tracker = null;
	IAudioPlayerCallback playerCallback = new ReceiverCallback(this);
	private FolderListHandler handler = new FolderListHandler(this);

	// Removes the selected folder from the list and rewrites folders.txt
	static void onDialogResult(FolderListActivity activity, int dialogId, int which) {
		// Acts only for dialog 0 and choice 0, the first and only entry that showLongClickMenu
		// offers.
		if (dialogId == 0) {
			if (which == 0) {
				((FolderListAdapter) activity.listView.getAdapter()).remove(selectedItem);
				// Counts the items left after the removal. The file is opened with append set to
				// false, so it is truncated and rewritten with exactly those paths. If the last
				// folder is removed, the file is left empty rather than deleted, so initFolders
				// will not reseed it and the list stays empty.
				final int count = activity.listView.getCount();
				if (count >= 0) {
					final File file = new File(MyApp.getStorageDir(), "folders.txt");
					FileOutputStream stream = null;
					try {
						stream = new FileOutputStream(file, false);
						final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
						for (int i = 0; i < count; i++) {
							writer.write(((FolderItem) activity.listView.getItemAtPosition(i)).path);
							writer.newLine();
						}
						writer.close();
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						// Covers the case where writing throws before the explicit close calls
						// run; closing an already closed stream has no effect.
						closeQuietly(stream);
					}
				}
				// Posted after the attempt, whether or not the file write succeeded.
				MyApp.postMessageRes(R.string.folder_removed, 0);
			}
		}
	}

	static void showLongClickMenu(FolderListActivity activity, String title) {
		// The options array has one entry, remove_folder, at index 0.
		FolderPickerDialogFragment.newInstance(title, new String[]{activity.getString(R.string.remove_folder)})
				.show(activity.getFragmentManager(), "longClickDialog");
	}

	// Creates the default folder list on first use, then loads it
	static void initFolders(FolderListActivity activity) {
		String sdPath = null;
		// Seeding happens only when the file is missing; an existing file, even an empty one, is
		// left untouched.
		if (!new File(MyApp.getStorageDir(), "folders.txt").exists()) {
			final File extStorage = Environment.getExternalStorageDirectory();
			final File sd = findExternalSdCard();
			String extPath;
			if (extStorage != null) {
				extPath = extStorage.getPath();
			} else {
				extPath = null;
			}
			if (sd != null) {
				sdPath = sd.getPath();
			}
			final String appPath = MyApp.getStoredPath();
			FileOutputStream stream = null;
			try {
				final File file = new File(MyApp.getStorageDir(), "folders.txt");
				stream = new FileOutputStream(file, false);
				final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
				if (extPath != null) {
					writer.write(extPath);
					writer.newLine();
				}
				if (sdPath != null) {
					writer.write(sdPath);
					writer.newLine();
				}
				// Compares the raw path strings to decide whether the app path is written. For
				// example, with external storage at /storage/emulated/0, no SD card, and an app
				// path equal to it, the file gets one line.
				if (!appPath.equals(extPath) && !appPath.equals(sdPath)) {
					writer.write(appPath);
					writer.newLine();
				}
				writer.close();
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(stream);
			}
		}
		activity.loadFolders();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		setTheme(ThemeManager.getThemeResId());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_list);
		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		if (audioPlayer == null) {
			playerConnection = new FolderServiceConnection(this);
			AudioPlayer.bind(this, playerConnection);
		}
		setTitle(R.string.choose_folder);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		folderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.folder);
		driveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drive);
		listView = (ListView) findViewById(R.id.folder_list);
		// Queues message 1 so the handler runs after the list view has been looked up.
		handler.sendEmptyMessage(1);
		tracker = new Analytics();
	}

	@Override
	protected void onDestroy() {
		// Recycles the bitmaps and sets them to null, so a second onDestroy pass will not recycle
		// them again.
		if (folderBitmap != null) {
			folderBitmap.recycle();
			folderBitmap = null;
		}
		if (driveBitmap != null) {
			driveBitmap.recycle();
			driveBitmap = null;
		}
		try {
			if (audioPlayer != null) {
				audioPlayer.unregisterCallback(playerCallback);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, playerConnection);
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
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Back closes the screen right away and consumes the event; other keys fall
				// through to the superclass.
				finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	final boolean isPlaying() {
		boolean result = false;
		try {
			result = audioPlayer != null &&  audioPlayer.isReady();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	final void loadFolders() {
		final File file;
		FileInputStream stream = null;
		final BufferedReader reader;
		String path = null;
		List<FolderItem> list = new ArrayList<FolderItem>();
		try {
			file = new File(MyApp.getStorageDir(), "folders.txt");
			stream = new FileInputStream(file);
			reader = new BufferedReader(new InputStreamReader(stream)); 
			// Each line becomes one item, and no line is skipped, so an empty line still produces
			// an item.
			while ((path = reader.readLine()) != null) {
				final FolderItem item = new FolderItem(this);
				final File cur = new File(path);
				// Labels are checked in order: exactly "/", then external storage, then the SD
				// card, then the app folder. For example, /storage/sdcard1, if it exists, is
				// labeled external_sd, and any other folder shows its last path segment.
				item.title = "/".equals(cur.getPath()) ? getString(R.string.internal_storage):
					(isExternalStorage(cur) ? getString(R.string.external_storage) :
						(isExternalSd(cur) ? getString(R.string.external_sd) :
							(isAppStorage(cur) ? getString(R.string.app_folder) : cur.getName()))); // application folder
				item.path = path;
				list.add(item);
			}
			reader.close();
			stream.close();
		} catch (FileNotFoundException e) {
			// A missing file is logged, and the code continues with an empty list, so the screen
			// still gets an adapter and listeners.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(stream);
		}
		final FolderListAdapter adapter = new FolderListAdapter(this, this, list);
		listView.setOnItemClickListener(new FolderItemClickListener(this));
		listView.setOnItemLongClickListener(new FolderItemLongClickListener(this));
		listView.setAdapter(adapter);
	}

	/**
	 * Accepts null and logs a failing close instead of throwing.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Probes four fixed mount points in order and returns the first that exists, or null when none
	 * does.
	 */
	static File findExternalSdCard() {
		File extSdCard = new File("/storage/sdcard1");
		if (!extSdCard.exists()) {
			extSdCard = new File("/external_sd");
			if (!extSdCard.exists()) {
				extSdCard = new File("/extSdCard");
				if (!extSdCard.exists()) {
					extSdCard = new File("/mnt/extSdCard");
					if (!extSdCard.exists()) {
						return null;
					}
				}
			}
		}
		return extSdCard;
	}

	private static boolean isExternalStorage(File cur) {
		boolean result = false;
		if (cur != null) {
			String ext = null;
			String curPath = null;
			try {
				// Compares canonical paths so that linked or relative forms of the same directory
				// still match. If either lookup throws, the check returns false.
				ext = Environment.getExternalStorageDirectory().getCanonicalPath();
				curPath = cur.getCanonicalPath();
			} catch (IOException e) {
			}
			if (ext != null && curPath != null) {
				result = ext.equals(curPath);
			}
		}
		return result;
	}

	private static boolean isExternalSd(File cur) {
		boolean result = false;
		if (cur != null) {
			// Returns false whenever no SD card mount point is found, whatever cur is.
			final File sd = findExternalSdCard();
			if (sd != null) {
				String sdPath = null;
				String curPath = null;
				try {
					sdPath = sd.getCanonicalPath();
					curPath = cur.getCanonicalPath();
				} catch (IOException e) {
				}
				if (sdPath != null && curPath != null) {
					result = sdPath.equals(curPath);
				}
			}
		}
		return result;
	}

	private static boolean isAppStorage(File cur) {
		boolean result = false;
		if (cur != null) {
			String storedPath = null;
			String curPath = null;
			try {
				// Resolves the stored app path canonically before comparing, unlike the plain
				// string check in initFolders. An IOException makes the result false.
				storedPath = new File(MyApp.getStoredPath()).getCanonicalPath();
				curPath = cur.getCanonicalPath();
			} catch (IOException e) {
			}
			if (storedPath != null && curPath != null) {
				result = storedPath.equals(curPath);
			}
		}
		return result;
	}
}
