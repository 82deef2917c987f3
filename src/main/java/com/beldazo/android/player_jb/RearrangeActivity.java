package com.beldazo.android.player_jb;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldazo.android.player_jb.media.M3uPlaylist;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayerCallback;
import com.beldazo.android.player_jb.util.ThemeManager;

/**
 * Rearranges the lines of one .m3u8 playlist, named by setPlaylist before the start. A tap picks a
 * row and a second tap moves it there; a long press removes a row. Save writes the list back
 * through M3uPlaylist, cancel drops the changes.
 */
public class RearrangeActivity extends Activity {

	static String playlistName = null;

	IAudioPlayer player = null;
	private RearrangeServiceConnection serviceConnection = null;
	IAudioPlayerCallback playerCallback = new ReceiverCallback(this);
	RearrangeMessageHandler handler = new RearrangeMessageHandler(this);

	ListView trackList = null;
	RearrangeListAdapter trackAdapter = null;
	// Row picked by the first tap, -1 when none.
	private int pickedRow = -1;

	public static void setPlaylist(String name) {
		playlistName = name;
	}

	// Rows hold the playlist lines as read, so a row is its own path.
	static String toPath(String row) {
		return row;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApp.applyLocale(this);
		setTheme(ThemeManager.getThemeResId());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rearrange);
		setTitle(playlistName);

		serviceConnection = new RearrangeServiceConnection(this);
		AudioPlayer.bind(this, serviceConnection);

		trackList = (ListView) findViewById(R.id.rearrange_list);
		final RearrangeMoveListener moveListener = new RearrangeMoveListener(this);
		final RearrangeRemoveListener removeListener = new RearrangeRemoveListener(this);
		trackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (pickedRow < 0) {
					pickedRow = position;
				}
				else {
					moveListener.onMove(pickedRow, position);
					pickedRow = -1;
				}
			}
		});
		trackList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				removeListener.onRemove(position);
				pickedRow = -1;
				return true;
			}
		});
		findViewById(R.id.rearrange_save).setOnClickListener(new SaveRearrangeClickListener(this));
		findViewById(R.id.rearrange_cancel).setOnClickListener(new CancelClickListener(this));

		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		try {
			if (player != null) {
				player.unregisterCallback(playerCallback);
			}
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		AudioPlayer.unbind(this, serviceConnection);
		super.onDestroy();
	}

	final boolean isPlaying() {
		boolean result = false;
		try {
			result = player != null && player.isReady();
		}
		catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	final void onPlayerReady() {
		trackAdapter = new RearrangeListAdapter(this, this,
				new M3uPlaylist(getApplicationContext(), MyApp.getPlaylistsDir()).readPlaylist(playlistName));
		trackList.setAdapter(trackAdapter);
	}
}
