package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric does not have.
 * It keeps its rows in an SQLite database and answers the audio, album and genre (and genre member) queries of
 * content://media/external/audio/... with projection (including "DISTINCT col"), selection with its arguments,
 * and order, and deletes audio rows. Artists are the artist column of the audio rows, as MediaLibrary reads
 * them. Rows come from scan(), which does what a device's media scanner does: one row per audio file under a
 * folder, with the tags the caller gives for it. Register it for authority "media", e.g.
 * Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
public class MediaProvider extends ContentProvider
{
  private static final List<String> AUDIO = Arrays.asList("mp3", "ogg", "wav", "aac", "mp4", "m4a", "3gp", "flac", "wma");

  private SQLiteDatabase db;

  @Override
  public boolean onCreate()
  {
    db = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
        + " mime_type TEXT, title TEXT, artist TEXT, album TEXT, album_id INTEGER, composer TEXT, year INTEGER,"
        + " duration INTEGER, track INTEGER, is_music INTEGER)");
    db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT, album_art TEXT)");
    db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
    db.execSQL("CREATE TABLE genre_map (audio_id INTEGER, genre_id INTEGER)");
    return true;
  }

  /**
   * Adds one row per audio file under folder (subfolders included). tags maps a file name to
   * {title, artist, album, genre, track number (disc * 1000 + track)}; a file without tags gets its name as
   * title, "&lt;unknown&gt;" as artist and the folder name as album, as the device's scanner does.
   */
  public void scan(File folder, Map<String, String[]> tags) throws IOException
  {
    File[] files = folder.listFiles();
    if (files == null)
      return;
    for (File file : files) {
      String name = file.getName();
      String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
      if (file.isDirectory()) {
        scan(file, tags);
      } else if (AUDIO.contains(ext)) {
        String[] tag = tags.get(name);
        if (tag == null)
          tag = new String[] { name.substring(0, name.lastIndexOf('.')), "<unknown>", folder.getName(), null, "0" };
        ContentValues row = new ContentValues();
        row.put("_data", file.getCanonicalPath());
        row.put("_display_name", name);
        row.put("_size", file.length());
        row.put("mime_type", "audio/" + ext);
        row.put("title", tag[0]);
        row.put("artist", tag[1]);
        row.put("album", tag[2]);
        row.put("album_id", idOf("albums", "album", tag[2]));
        row.put("track", Integer.parseInt(tag[4]));
        row.put("duration", 0);
        row.put("is_music", 1);
        long audioId = db.insert("audio", null, row);
        if (tag[3] != null) {
          ContentValues member = new ContentValues();
          member.put("audio_id", audioId);
          member.put("genre_id", idOf("genres", "name", tag[3]));
          db.insert("genre_map", null, member);
        }
      }
    }
  }

  // The id of the row of table whose column holds value; the row is added when there is none.
  private long idOf(String table, String column, String value)
  {
    Cursor c = db.query(table, new String[] { "_id" }, column + "=?", new String[] { value }, null, null, null);
    try {
      if (c.moveToFirst())
        return c.getLong(0);
    } finally {
      c.close();
    }
    ContentValues row = new ContentValues();
    row.put(column, value);
    return db.insert(table, null, row);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    List<String> path = uri.getPathSegments();
    // external/audio/{media | albums | genres | genres/<id>/members}
    String kind = path.get(2);
    if ("genres".equals(kind) && path.size() > 4) {
      String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
      if (selectionArgs != null)
        System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
      args[args.length - 1] = path.get(3);
      selection = (selection == null ? "" : "(" + selection + ") AND ")
          + "_id IN (SELECT audio_id FROM genre_map WHERE genre_id=?)";
      return db.query("audio", projection, selection, args, null, null, sortOrder);
    }
    return db.query(table(kind), projection, selection, selectionArgs, null, null, sortOrder);
  }

  private static String table(String kind)
  {
    return "media".equals(kind) ? "audio" : kind;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    return db.delete(table(uri.getPathSegments().get(2)), selection, selectionArgs);
  }

  @Override
  public String getType(Uri uri)
  {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return 0;
  }
}
