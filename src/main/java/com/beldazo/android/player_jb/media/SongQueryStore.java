/*
 * Keeps up to eight recall positions per media path in the recall_points table, most recent first.
 * push reads the row for the resolved path, puts the new position at the front, drops any stored
 * copy of it and writes the list back. It inserts a row when none exists and updates the row
 * otherwise. getPositions reads the eight columns back. Paths go through StoragePathResolver in
 * each method, so stores and lookups use the same key.
 */
package com.beldazo.android.player_jb.media;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.beldazo.android.player_jb.util.StoragePathResolver;
import com.beldazo.android.player_jb.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SongQueryStore {
  private SQLiteDatabase database;
  /**
   * Column order is list order: position1 holds the newest entry.
   */
  private static final String[] POSITION_COLUMNS = { "position1", "position2", "position3", "position4", "position5", "position6", "position7", "position8" };

  public SongQueryStore(SQLiteDatabase database) {
    this.database = database;
  }

  private long insertPoints(String path, List<Integer> positions) {
    long l = -1L;
    if ((path == null) || (path.isEmpty()) || (positions == null)) {
      return l;
    }
    ContentValues values = new ContentValues();
    values.put("path", StoragePathResolver.resolveStoragePath(path));
    // Missing entries are written as 0, so a new row fills all eight columns.
    int i = 0;
    while (true) {
      if (i >= POSITION_COLUMNS.length) {
        l = database.insert("recall_points", null, values);
        break;
      }
      int j = 0;
      if (positions.size() > i) {
        j = ((Integer) positions.get(i)).intValue();
      }
      values.put(POSITION_COLUMNS[i], Integer.valueOf(j));
      i += 1;
    }
    return l;
  }

  private int updatePoints(int id, List<Integer> positions) {
    if (positions == null) {
      return -1;
    }
    String str = String.valueOf(id);
    String[] whereArgs = new String[1];
    whereArgs[0] = str;
    ContentValues values = new ContentValues();
    int i = 0;
    while (true) {
      // Only as many columns as the list holds are written, up to eight; entries beyond eight are
      // dropped.
      if ((i >= POSITION_COLUMNS.length) || (positions.size() <= i)) {
        break;
      }
      values.put(POSITION_COLUMNS[i], (Integer) positions.get(i));
      i += 1;
    }
    return database.update("recall_points", values, "id=?", whereArgs);
  }

  public final void push(String path, int position) {
    if ((path == null) || (position <= 0)) {
      return;
    }
    String[] columns = new String[9];
    columns[0] = "id";
    columns[1] = POSITION_COLUMNS[0];
    columns[2] = POSITION_COLUMNS[1];
    columns[3] = POSITION_COLUMNS[2];
    columns[4] = POSITION_COLUMNS[3];
    columns[5] = POSITION_COLUMNS[4];
    columns[6] = POSITION_COLUMNS[5];
    columns[7] = POSITION_COLUMNS[6];
    columns[8] = POSITION_COLUMNS[7];
    String[] selectionArgs = new String[1];
    selectionArgs[0] = StoragePathResolver.resolveStoragePath(path);
    Cursor cursor = database.query("recall_points", columns, "path=?", selectionArgs, null, null, null);
    int i = 0;
    int j = -1;
    ArrayList positions = new ArrayList();
    positions.add(Integer.valueOf(position));
    if (cursor != null) {
      // Column 0 is the row id and columns 1 to 8 are the stored positions. Each stored position
      // is added after the new one unless it equals it.
      if (cursor.moveToFirst()) {
        j = cursor.getInt(0);
        int k = 1;
        while (true) {
          if (k >= POSITION_COLUMNS.length + 1) {
            break;
          }
          int m = cursor.getInt(k);
          // Example: with 500, 300, then zeros stored, pushing 700 gives 700, 500, 300 and zeros,
          // nine entries, of which the update keeps eight. Pushing 300 instead gives 300, 500 and
          // zeros, and the push is logged as a skip.
          if (position == m) {
            i = 1;
          } else {
            positions.add(Integer.valueOf(m));
          }
          k += 1;
        }
      }
      cursor.close();
    }
    // j stays -1 when no row matched, which selects an insert.
    if (j < 0) {
      insertPoints(path, positions);
    } else {
      updatePoints(j, positions);
    }
    Locale locale = Locale.US;
    Object[] args = new Object[4];
    Integer positionValue = Integer.valueOf(position);
    args[0] = positionValue;
    String str = TimeFormatUtil.formatDuration(position, position);
    args[1] = str;

    // The log says skip when the position was already stored and add otherwise.
    String prefix = "add";
    if (i != 0) {
      prefix = "skip";
    }
    args[2] = prefix;
    args[3] = "-";
    Log.i("RecallPointsDao", String.format(locale, "push : %d (%s), %s, %s", args));
  }

  public final int[] getPositions(String path) {
    String[] columns = new String[8];
    columns[0] = POSITION_COLUMNS[0];
    columns[1] = POSITION_COLUMNS[1];
    columns[2] = POSITION_COLUMNS[2];
    columns[3] = POSITION_COLUMNS[3];
    columns[4] = POSITION_COLUMNS[4];
    columns[5] = POSITION_COLUMNS[5];
    columns[6] = POSITION_COLUMNS[6];
    columns[7] = POSITION_COLUMNS[7];
    String[] selectionArgs = new String[1];
    selectionArgs[0] = StoragePathResolver.resolveStoragePath(path);
    Cursor cursor = database.query("recall_points", columns, "path=?", selectionArgs, null, null, null);
    // With no row, or a null cursor, the result is eight zeros.
    int[] positions = new int[8];
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int i = 0;
        while (true) {
          if (i >= POSITION_COLUMNS.length) {
            break;
          }
          // The query selects only the position columns, so cursor index i maps to
          // POSITION_COLUMNS[i].
          int j = cursor.getInt(i);
          positions[i] = j;
          i += 1;
        }
      }
      cursor.close();
    }
    return positions;
  }
}
