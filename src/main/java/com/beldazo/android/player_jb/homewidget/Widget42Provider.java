/*
 * Drives the 4x2 home-screen widget of the audio player. When the launcher calls onUpdate, the
 * provider broadcasts AudioPlayer.appWidgetUpdateIntent and pushes views that hold only the click
 * bindings. The player service uses the shared object from getInstance and calls handleAction with
 * a change action. Meta and play-state changes rebuild the whole widget through refreshWidget,
 * while repeat and shuffle changes merge one icon through partiallyUpdateWidget. Each path runs
 * bindClickIntents before sending views, and player values are read through IAudioPlayer only when
 * isReady is true.
 */
package com.beldazo.android.player_jb.homewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.RemoteException;
import android.widget.RemoteViews;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.PlayerActivity;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.service.AudioPlayer;
import com.beldazo.android.player_jb.service.IAudioPlayer;
import com.beldazo.android.player_jb.util.EmbeddedArtLoader;
import com.beldazo.android.player_jb.util.DisplayUtil;

/**
 * The object held in instance is separate from the ones the system creates for each broadcast, so
 * no state can pass between them; the class keeps no instance fields.
 */
public class Widget42Provider extends AppWidgetProvider{
	private static Widget42Provider instance;
	/**
	 * Synchronized so that two threads calling it first still share one object.
	 */
	public static synchronized Widget42Provider getInstance(){
		if(instance == null){
			instance = new Widget42Provider();
		}
		return instance;
	}

	@Override
	public void onEnabled(Context context){
		super.onEnabled(context);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		// The views pushed next carry only the button bindings, so the texts and images keep the
		// layout defaults until a refresh sets them.
		context.sendBroadcast(AudioPlayer.appWidgetUpdateIntent);
		
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4x2);
		bindClickIntents(context, views);
		updateWidget(context, appWidgetIds, views);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds){
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onDisabled(Context context){
		super.onDisabled(context);
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		super.onReceive(context, intent);
	}
	
	/**
	 * onUpdate passes the launcher's ids, and refreshWidget passes null to reach every placed
	 * widget.
	 */
	private void updateWidget(Context context, int[] ids, RemoteViews views){
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// null ids update every widget of this provider
		if(ids != null){
			manager.updateAppWidget(ids, views);
		}
		else{
			ComponentName name = new ComponentName(context, getClass());
			manager.updateAppWidget(name, views);
		}
	}
	
	// merges the views into every widget of this provider; views they don't set keep their values
	private void partiallyUpdateWidget(Context context, RemoteViews views){
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(new ComponentName(context, getClass())), views);
	}
	
	public final void handleAction(AudioPlayer service, String action){
		// getAppWidgetIds gives an empty array when no widget is placed. Returning then spares
		// binder calls and artwork loading.
		boolean isEnabled = (AppWidgetManager.getInstance(service).getAppWidgetIds(new ComponentName(service, getClass())).length > 0);
		if(!isEnabled) return;
		
		// Both meta and play-state changes rebuild everything, since title, art, position and play
		// icon may all differ.
		if("com.beldazo.android.player_jb.metachanged".equals(action)){
			refreshWidget(service);
		}
		else if("com.beldazo.android.player_jb.playstatechanged".equals(action)){
			refreshWidget(service);
		}
		else if("com.beldazo.android.player_jb.modechanged".equals(action)){
			IAudioPlayer player = service.getPlayer();
			// Only the repeat icon and the click bindings are merged in here. Every other view keeps
			// what the last refresh set.
			RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_4x2);
			
			try{
				// When the player is not ready, the views carry only the bindings and the repeat
				// icon shown stays as it was.
				if(player.isReady()){
					setRepeatIcon(views, player.getSessionId());
				}
			}
			catch(RemoteException e){
				e.printStackTrace();
			}
			bindClickIntents(service, views);
			partiallyUpdateWidget(service, views);
		}
		else if("com.beldazo.android.player_jb.shufflechanged".equals(action)){
			IAudioPlayer player = service.getPlayer();
			RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_4x2);
			try{
				if(player.isReady()){
					setShuffleIcon(views, player.isEqualizerEnabled());
				}
			}
			catch(RemoteException e){
				e.printStackTrace();
			}
			
			bindClickIntents(service, views);
			partiallyUpdateWidget(service, views);
		}
	}
	
	/**
	 * updateAppWidget replaces each widget's views whole. If the player is not ready or a remote
	 * call throws midway, every view not yet set falls back to its layout default.
	 */
	public final void refreshWidget(AudioPlayer service){
		IAudioPlayer player = service.getPlayer();
		RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_4x2);
		try{
			if(player.isReady()){
				final String currentYear = player.getYear();
				final String currentArtist = player.getArtist();
				final String currentAlbumName = player.getAlbum();
				// The duration comes first, then the position. A duration of 200 and a position of
				// 50 give "200/50", with digits formatted in MyApp's locale.
				final String position = String.format(MyApp.getLocale(), "%d/%d",
					player.getDuration(), player.getPosition());
				// 100 dp converted to pixels for this display, used as both the requested width
				// and height of the artwork.
				final int greed = DisplayUtil.dpToPx(service, 100);

				Bitmap bitmap = EmbeddedArtLoader.loadArtwork(player.getDiscNumber(), player.getGenre(),
					greed, greed);
				
				// A null result shows the bundled default album art in place of the artwork.
				if(bitmap == null){
					views.setImageViewResource(R.id.Widget_AlbumImage, R.drawable.default_album_art);
				}
				else{
					views.setImageViewBitmap(R.id.Widget_AlbumImage, bitmap);
				}
				views.setTextColor(R.id.Widget_Status, Color.BLACK);
				views.setTextColor(R.id.Widget_TrackName, Color.WHITE);
				views.setTextColor(R.id.Widget_Artist, Color.WHITE);
				views.setTextColor(R.id.Widget_AlbumName, Color.WHITE);
				views.setTextViewText(R.id.Widget_Status, position);
				// The title view shows the string from getYear.
				views.setTextViewText(R.id.Widget_TrackName, currentYear);
				views.setTextViewText(R.id.Widget_Artist, currentArtist);
				views.setTextViewText(R.id.Widget_AlbumName, currentAlbumName);
				
				// isOpen true shows the pause icon and false shows the play icon.
				if(player.isOpen()){
					views.setInt(R.id.Widget_PlayPause, "setImageResource", android.R.drawable.ic_media_pause);
				}
				else{
					views.setInt(R.id.Widget_PlayPause, "setImageResource", android.R.drawable.ic_media_play);
				}

				// The int from getSessionId picks the repeat icon, and isEqualizerEnabled picks
				// the shuffle icon.
				setRepeatIcon(views, player.getSessionId());
				setShuffleIcon(views, player.isEqualizerEnabled());
			}
		}
		catch(RemoteException e){
			e.printStackTrace();
		}

		bindClickIntents(service, views);
		updateWidget(service, null, views);
	}
	
	/**
	 * Every PendingIntent uses request code 0 and flags 0. The album art opens PlayerActivity,
	 * while the other buttons broadcast AudioPlayer's static intents.
	 */
	private static void bindClickIntents(Context service, RemoteViews views){
		views.setOnClickPendingIntent(R.id.Widget_AlbumImage,
			PendingIntent.getActivity(service, 0, new Intent(service, PlayerActivity.class), 0));
		views.setOnClickPendingIntent(R.id.Widget_PlayPause,
			PendingIntent.getBroadcast(service, 0, AudioPlayer.togglePauseIntent, 0));
		views.setOnClickPendingIntent(R.id.Widget_Next,
			PendingIntent.getBroadcast(service, 0, AudioPlayer.nextIntent, 0));
		views.setOnClickPendingIntent(R.id.Widget_Prev,
			PendingIntent.getBroadcast(service, 0, AudioPlayer.previousIntent, 0));	
		views.setOnClickPendingIntent(R.id.Widget_Repeat,
			PendingIntent.getBroadcast(service, 0, AudioPlayer.toggleModeIntent, 0));
		views.setOnClickPendingIntent(R.id.Widget_Shuffle,
			PendingIntent.getBroadcast(service, 0, AudioPlayer.toggleShuffleIntent, 0));
	}

	private static void setRepeatIcon(RemoteViews views, int repeatMode){
		// Only 1 to 4 set an icon. Any other value makes no call, so a full refresh leaves the
		// layout default and a partial update keeps the previous icon.
		switch(repeatMode){
			case 1:
				views.setInt(R.id.Widget_Repeat, "setImageResource", R.drawable.b_button_repeat_none);
				break;
			case 2:
				views.setInt(R.id.Widget_Repeat, "setImageResource", R.drawable.b_button_repeat_all);
				break;
			case 3:
				views.setInt(R.id.Widget_Repeat, "setImageResource", R.drawable.b_button_repeat_album);
				break;
			case 4:
				views.setInt(R.id.Widget_Repeat, "setImageResource", R.drawable.b_button_repeat_track);
				break;
		}
	}

	private static void setShuffleIcon(RemoteViews views, boolean isShuffle){
		// false shows the linear-order icon and true the shuffle icon.
		if(!isShuffle){
			views.setInt(R.id.Widget_Shuffle, "setImageResource",  R.drawable.b_button_order_linear);
		}
		else{
			views.setInt(R.id.Widget_Shuffle, "setImageResource",  R.drawable.b_button_order_shuffle);
		}		
	}
}
