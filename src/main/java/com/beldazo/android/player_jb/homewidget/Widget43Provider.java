/*
 * Drives the 4x3 home-screen widget of the audio player, which adds fast-forward and rewind
 * buttons and a detail line. On onUpdate the provider broadcasts AudioPlayer.appWidgetUpdateIntent
 * and pushes the click bindings alone. The player service then calls handleAction on the object
 * from getInstance. Meta and play-state changes rebuild the widget with refreshWidget, and repeat
 * or shuffle changes merge one icon with partiallyUpdateWidget. Each set of views sent gets
 * bindClickIntents first, and IAudioPlayer is queried only after isReady returns true.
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
 * getInstance hands the service its own object, distinct from the ones the system creates per
 * broadcast; no per-object state exists to share.
 */
public class Widget43Provider extends AppWidgetProvider{
    private static Widget43Provider instance;
    
    /**
     * Synchronized so that concurrent first calls still create a single object.
     */
    public static synchronized Widget43Provider getInstance(){
        if(instance == null){
            instance = new Widget43Provider();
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

		// Until a refresh arrives, the widget shows the layout's default texts and art with
		// working buttons.
		context.sendBroadcast(AudioPlayer.appWidgetUpdateIntent);
		
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4x3);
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
	 * onUpdate passes the launcher's ids, and refreshWidget passes null.
	 */
	private void updateWidget(Context context, int[] ids, RemoteViews views){
		AppWidgetManager m  = AppWidgetManager.getInstance(context);
		// null ids update every widget of this provider
		if(ids != null){
			m.updateAppWidget(ids, views);
		}
		else{
			ComponentName name = new ComponentName(context, getClass());
			m.updateAppWidget(name, views);
		}
	}
	
	// merges the views into every widget of this provider; views they don't set keep their values
	private void partiallyUpdateWidget(Context context, RemoteViews views){
		AppWidgetManager m = AppWidgetManager.getInstance(context);
		// A placed-widget check in handleAction runs before this is reached.
		m.partiallyUpdateAppWidget(m.getAppWidgetIds(new ComponentName(context, getClass())), views);
	}
	
	public final void handleAction(AudioPlayer service, String action){
		// nothing to do while no widget of this provider is placed
		boolean isEnabled = (AppWidgetManager.getInstance(service).getAppWidgetIds(new ComponentName(service, getClass())).length > 0);
		if(!isEnabled) return;
		
		// Both actions rebuild the widget, since any shown field may have changed.
		if("com.beldazo.android.player_jb.metachanged".equals(action)){
			refreshWidget(service);
		}
		else if("com.beldazo.android.player_jb.playstatechanged".equals(action)){
			refreshWidget(service);
		}
		else if("com.beldazo.android.player_jb.modechanged".equals(action)){
			IAudioPlayer player = service.getPlayer();
			// This partial update carries only the repeat icon and the click bindings. The other
			// views keep what the last refresh set.
			RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_4x3);
			
			try{
				// When the player is not ready, the icon merge is skipped and only the bindings go
				// out.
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
			// As with the repeat change, only the shuffle icon and the click bindings are merged in.
			RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_4x3);
			
			try{
				if(player.isReady()){
					// isEqualizerEnabled decides which shuffle icon is set.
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
	 * Because the full update replaces each widget's views, a not-ready player or a remote failure
	 * midway leaves every unset view at its layout default. The buttons stay bound in either case.
	 */
	public final void refreshWidget(AudioPlayer service){
		IAudioPlayer player = service.getPlayer();
		RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.widget_4x3);
		try{
			if(player.isReady()){
				final String currentYear = player.getYear();
				final String currentTrack = player.getTrackNumber();
				// The duration comes first, then the position. A duration of 200 and a position of
				// 50 give "200/50" in MyApp's locale.
				final String position = String.format(MyApp.getLocale(), "%d/%d",
					player.getDuration(), player.getPosition());
				// 300 dp in pixels is requested as both the width and the height, three times the
				// 4x2 widget's size.
				final int greed = DisplayUtil.dpToPx(service, 300);
				
				Bitmap bitmap = EmbeddedArtLoader.loadArtwork(player.getDiscNumber(),player.getGenre(),
					greed, greed);
				
				// A null bitmap falls back to the bundled default art.
				if(bitmap == null){
					views.setImageViewResource(R.id.Widget_AlbumImage, R.drawable.default_album_art);
				}
				else{
					views.setImageViewBitmap(R.id.Widget_AlbumImage, bitmap);
				}
				views.setTextColor(R.id.Widget_Status, Color.BLACK);
				views.setTextColor(R.id.Widget_TrackName, Color.WHITE);
				views.setTextColor(R.id.Widget_Detail, Color.WHITE);
				views.setTextViewText(R.id.Widget_Status, position);
				// The title view shows getYear's string, and the detail view shows
				// getTrackNumber's.
				views.setTextViewText(R.id.Widget_TrackName, currentYear);
				views.setTextViewText(R.id.Widget_Detail, currentTrack);
				
				// isOpen true shows the pause icon, otherwise the play icon.
				if(player.isOpen()){
					views.setInt(R.id.Widget_PlayPause, "setImageResource", android.R.drawable.ic_media_pause);
				}
				else{
					views.setInt(R.id.Widget_PlayPause,	"setImageResource", android.R.drawable.ic_media_play);
				}
				
				// getSessionId's value selects the repeat icon.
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
	 * Same bindings as the 4x2 widget, plus Widget_FF and Widget_FR broadcasting forwardIntent and
	 * rewindIntent. All of them use request code 0 and flags 0.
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
		views.setOnClickPendingIntent(R.id.Widget_FF,
			PendingIntent.getBroadcast(service, 0,AudioPlayer.forwardIntent, 0));
		views.setOnClickPendingIntent(R.id.Widget_FR,
			PendingIntent.getBroadcast(service, 0, AudioPlayer.rewindIntent, 0));
		views.setOnClickPendingIntent(R.id.Widget_Repeat,
			PendingIntent.getBroadcast(service, 0, AudioPlayer.toggleModeIntent, 0));
		views.setOnClickPendingIntent(R.id.Widget_Shuffle,
			PendingIntent.getBroadcast(service, 0, AudioPlayer.toggleShuffleIntent, 0));
	}
	
	private static void setRepeatIcon(final RemoteViews views, final int repeatMode){
		// Values outside 1 to 4 set nothing. A partial update then keeps the old icon, while a
		// full refresh shows the layout default.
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
	
	private static void setShuffleIcon(final RemoteViews views, final boolean isShuffle){
		// false shows the linear icon and true the shuffle icon.
		if(!isShuffle){
			views.setInt(R.id.Widget_Shuffle, "setImageResource",  R.drawable.b_button_order_linear);
		}
		else{
			views.setInt(R.id.Widget_Shuffle, "setImageResource",  R.drawable.b_button_order_shuffle);
		}		
	}
}
