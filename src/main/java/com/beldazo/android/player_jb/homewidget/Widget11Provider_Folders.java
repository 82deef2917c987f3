/*
 * Home-screen shortcut widget that opens FilerActivity when its icon or label is tapped. Every
 * lifecycle hook except onUpdate only calls AppWidgetProvider. onUpdate rebuilds the layout, sets
 * the label, and attaches one PendingIntent to both views; that intent carries two boolean flags,
 * start and init. It pushes the result to the given ids, or to every instance of this provider
 * when the ids are null.
 */
package com.beldazo.android.player_jb.homewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.beldazo.android.player_jb.FilerActivity;
import com.beldazo.android.player_jb.R;

public class Widget11Provider_Folders extends AppWidgetProvider {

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

		RemoteViews views = new RemoteViews(
				context.getPackageName(), R.layout.appwidget_layout_11_folders);
		views.setTextViewText(R.id.appwidget_text, context.getString(R.string.appwidget_text_folders));
		Intent intent = new Intent(context, FilerActivity.class);
		intent.putExtra("com.beldazo.android.player_jb.homewidget.startfolders", true);
		intent.putExtra("com.beldazo.android.player_jb.homewidget.initfolders", true);
		// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take both flags from this
		// intent rather than keep older extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.appwidget_layout_iconview, pendingIntent);
		views.setOnClickPendingIntent(R.id.appwidget_text, pendingIntent);

		AppWidgetManager wm = AppWidgetManager.getInstance(context);
		// A null id array updates all instances of this provider by component name.
		if(null != appWidgetIds)
			wm.updateAppWidget(appWidgetIds, views);
		else
			wm.updateAppWidget(new ComponentName(context, this.getClass()), views);
	}

}
