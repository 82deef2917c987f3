/*
 * Stores ratings per track path in the "rating" table of the database given to the constructor,
 * keyed by the path after StoragePathResolver resolution. getRatingId and getRating look a path up
 * and return -1 when no row exists; addRating inserts a new row and updateRating changes an
 * existing row's rating by its id.
 */
package com.beldazo.android.player_jb.media;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldazo.android.player_jb.util.StoragePathResolver;

/**
 * Reads and writes track ratings in the "rating" table.
 */
public final class RatingStore {

	private SQLiteDatabase database = null;

	public RatingStore(SQLiteDatabase db) {
		this.database = db;
	}

	public final long addRating(String absolutePath, float rating) {
		long oid = -1;
		// Null or empty paths skip the insert and return -1, the same value insert returns on
		// failure.
		if (absolutePath!=null&&!absolutePath.isEmpty()) {
			ContentValues values = new ContentValues();
			values.put("path", StoragePathResolver.resolveStoragePath(absolutePath));
			values.put("rating", rating);
			oid = database.insert("rating", null, values);	// Returns -1 if failed
		}
		return oid;
	}

	public final int updateRating(int oid, float rating) {
		StringBuilder selection = new StringBuilder();
		selection.append("id=?");
		String[] selectionArgs = { String.valueOf(oid) };
		ContentValues values = new ContentValues();
		values.put("rating", rating);
		// Returns the number of updated rows, 0 when no row has that id.
		return database.update("rating", values, selection.toString(), selectionArgs);
	}

	public final float getRating(String path) {
		String[] columns = { "rating" };
		String selection = "path=?";
		String selectionArgs[] = { StoragePathResolver.resolveStoragePath(path) };
		Cursor cursor = database.query("rating", columns, selection,
			selectionArgs, null, null, null);
		float f = -1;
		if (cursor!=null) {
			// The break reads only the first matching row; -1 stays when no rating is stored.
			while (cursor.moveToNext()) {
				f = cursor.getFloat(0);
				break;
			}
			cursor.close();
		}
		return f;
	}

	public final int getRatingId(String path) {
		String[] columns = { "id" };
		String selection = "path=?";
		String selectionArgs[] = { StoragePathResolver.resolveStoragePath(path) };
		Cursor cursor = database.query("rating", columns, selection,
			selectionArgs, null, null, null);
		int oid = -1;
		if (cursor!=null) {
			if (cursor.moveToFirst()) {
				oid = cursor.getInt(0);
			}
			cursor.close();
		}
		return oid;
	}

}
