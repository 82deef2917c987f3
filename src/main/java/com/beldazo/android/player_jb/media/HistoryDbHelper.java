/*
 * Opens history.db at schema version 2 and creates the history and recall_points tables for a new
 * database. onUpgrade from version 1 only adds recall_points, so both paths end with the same two
 * tables. Columns other than id have no declared type, so SQLite accepts values of any type in
 * them.
 */
package com.beldazo.android.player_jb.media;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HistoryDbHelper extends SQLiteOpenHelper
{
	/**
	 * Constructor
	 */
	public HistoryDbHelper(Context context)
	{
		// Raising this version number makes existing databases run onUpgrade.
		super(context, "history.db", null, 2);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		db.execSQL("create table history ("
			+ "id integer primary key, "
			+ "time not null, "
			+ "type not null, "
			+ "listname not null, "
			+ "album, "
			+ "no not null, "
			+ "filename not null, "
			+ "position not null"
			+ ")");
		
		db.execSQL("create table recall_points ("
			+ "id integer primary key, "
			+ "path not null, "
			+ "position1 not null, "
			+ "position2 not null, "
			+ "position3 not null, "
			+ "position4 not null, "
			+ "position5 not null, "
			+ "position6 not null, "
			+ "position7 not null, "
			+ "position8 not null"
			+ ")");
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Tests oldVersion so that a version 1 database gains recall_points; nothing is dropped,
		// so its history rows are kept.
		if (oldVersion < 2)
		{
			db.execSQL("create table recall_points ("
				+ "id integer primary key, "
				+ "path not null, "
				+ "position1 not null, "
				+ "position2 not null, "
				+ "position3 not null, "
				+ "position4 not null, "
				+ "position5 not null, "
				+ "position6 not null, "
				+ "position7 not null, "
				+ "position8 not null"
				+ ")");
		}
	}
}
