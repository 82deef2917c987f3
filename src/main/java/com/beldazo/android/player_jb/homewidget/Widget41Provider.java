/*
 * Playback widget with artwork, two text lines, and play/pause, next and previous buttons.
 * onUpdate broadcasts AudioPlayer.appWidgetUpdateIntent and pushes a layout holding only the click
 * bindings. onPlayerBroadcast takes the AudioPlayer as its context and calls refreshViews only for
 * the meta-changed and play-state-changed actions, and only when at least one instance is placed.
 * refreshViews reads track state from the player's IAudioPlayer, fills fresh RemoteViews, binds
 * all click intents again and updates every instance of this provider.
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
import com.beldazo.android.player_jb.util.DisplayUtil;
import com.beldazo.android.player_jb.util.EmbeddedArtLoader;

public class Widget41Provider extends AppWidgetProvider {
	private static Widget41Provider instance;

	/**
	 * Lazily creates one shared instance; synchronized so concurrent first calls cannot create
	 * two.
	 */
	public synchronized static Widget41Provider getInstance() {
		if(null == instance) instance = new Widget41Provider();
		return instance;
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}


	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}


	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}


	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		context.sendBroadcast(AudioPlayer.appWidgetUpdateIntent);

		RemoteViews views = new RemoteViews(
				context.getPackageName(), R.layout.appwidget_layout_41_playback);
		bindClickIntents(context, views);
		updateWidget(context, appWidgetIds, views);
	}

	private void updateWidget(final Context context, final int[] appWidgetIds,
			RemoteViews views) {
		AppWidgetManager wm = AppWidgetManager.getInstance(context);
		// refreshViews passes null here, which updates every instance of this provider by
		// component name.
		if(null != appWidgetIds)
			wm.updateAppWidget(appWidgetIds, views);
		else
			wm.updateAppWidget(new ComponentName(context, getClass()),
					views);
	}

	public final void onPlayerBroadcast(final AudioPlayer player, final String action) {
		AppWidgetManager wm = AppWidgetManager.getInstance(player);
		int[] appWidgetIds = wm.getAppWidgetIds(new ComponentName(player, getClass()));
		// With no placed instance the array length is 0, so no service calls or artwork loading
		// happen.
		boolean widgetExists = (appWidgetIds.length > 0);

		if(!widgetExists) return;

		// Both handled actions lead to the same full refresh; any other action is ignored.
		if("com.beldazo.android.player_jb.metachanged".equals(action))
			refreshViews(player);
		else if("com.beldazo.android.player_jb.playstatechanged".equals(action))
			refreshViews(player);
	}

	public final void refreshViews(final AudioPlayer player) {
        IAudioPlayer service = player.getPlayer();

		RemoteViews views = new RemoteViews(player.getPackageName(), R.layout.appwidget_layout_41_playback);

		try{
			// When the service is not ready, the bare layout is pushed with only the click
			// bindings set.
			if(service.isReady()) {
				// Joins getDuration and getPosition with a slash using the app locale, then adds
				// two spaces and the title; for example 240, 15 and "Song" give "240/15  Song".
				String topText = String.format(MyApp.getLocale(), "%d/%d",
						service.getDuration(), service.getPosition()) +
						"  " + service.getTitle();
				// The bottom line shows getTrackNumber exactly as the service returns it.
				String botText = service.getTrackNumber();
				int size = DisplayUtil.dpToPx(player, 50);
				Bitmap bmp = EmbeddedArtLoader.loadArtwork(service.getDiscNumber(),
						service.getGenre(), size, size);
				// Without loaded artwork, the art view shows btn_selector_play instead.
				if(null == bmp)
					views.setImageViewResource(R.id.appwidget_layout_artview, R.drawable.btn_selector_play);
				else
					views.setImageViewBitmap(R.id.appwidget_layout_artview, bmp);

				// The colors are set on every refresh because each refresh starts from the bare
				// layout.
				views.setTextColor(R.id.appwidget_layout_text_top, Color.WHITE);
				views.setTextColor(R.id.appwidget_layout_text_bot, Color.WHITE);
				views.setTextViewText(R.id.appwidget_layout_text_top, topText);
				views.setTextViewText(R.id.appwidget_layout_text_bot, botText);

				// isOpen true shows the pause icon and false shows the play icon; setInt calls
				// setImageResource on the remote button view.
				if(service.isOpen()) {
					views.setInt(R.id.appwidget_layout_btn, "setImageResource", android.R.drawable.ic_media_pause);
				}
				else {
					views.setInt(R.id.appwidget_layout_btn, "setImageResource", android.R.drawable.ic_media_play);
				}
			}
		}catch (RemoteException e) {
			// After a RemoteException the views may be only partly filled, but they are still
			// bound and pushed below.
			e.printStackTrace();
		}

		bindClickIntents(player, views);
		updateWidget(player, null, views);
	}

	private static void bindClickIntents(Context context, RemoteViews views) {

		Intent intent = new Intent(context, PlayerActivity.class);
		// Flag 0 reuses an existing matching PendingIntent unchanged; this intent has no extras to
		// update.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		views.setOnClickPendingIntent(R.id.appwidget_layout_artview, pendingIntent);

		// Link actions buttons to intents
		pendingIntent = PendingIntent.getBroadcast(context, 0, AudioPlayer.togglePauseIntent, 0);
		views.setOnClickPendingIntent(R.id.appwidget_layout_btn, pendingIntent);
		// Next and previous broadcast AudioPlayer.nextIntent and AudioPlayer.previousIntent;
		// Widget21Provider binds neither of these buttons.
		pendingIntent = PendingIntent.getBroadcast(context, 0, AudioPlayer.nextIntent, 0);
		views.setOnClickPendingIntent(R.id.appwidget_layout_btn_next, pendingIntent);
		pendingIntent = PendingIntent.getBroadcast(context, 0, AudioPlayer.previousIntent, 0);
		views.setOnClickPendingIntent(R.id.appwidget_layout_btn_prev, pendingIntent);
	}

}
