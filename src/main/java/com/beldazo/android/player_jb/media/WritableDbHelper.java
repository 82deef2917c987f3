/*
 * Opens the rating.db SQLite database at version 1 and creates its rating table on first use. The
 * table has an integer primary key id plus path and rating columns, both of which must not be
 * null.
 */
package com.beldazo.android.player_jb.media;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class WritableDbHelper extends SQLiteOpenHelper {

  public WritableDbHelper(Context context) {
    super(context, "rating.db", null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    String create_table_sql = "create table " + "rating" + " (" + "id" + " integer primary key, " + "path" + " not null, " + "rating" + " not null)";
    db.execSQL(create_table_sql);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}
