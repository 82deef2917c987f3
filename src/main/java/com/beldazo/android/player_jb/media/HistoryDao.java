/*
 * Reads and writes the history table of the SQLite database it is given and maps each row to a
 * HistoryEntry. insert and update store the same seven columns, and for an entry without listName
 * or fileName they return -1 without writing. getLatest and getAll order rows by time, newest
 * first. This class never opens or closes the database.
 */
package com.beldazo.android.player_jb.media;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDao
{
	private SQLiteDatabase database;
	
	/**
	 * Constructor
	 */
	public HistoryDao(SQLiteDatabase database)
	{
		this.database = database;
	}
	
	/**
	 * Inserts an entry into the database
	 */
	public final long insert(HistoryEntry entry)
	{
		long rowId = -1;
		if (isValid(entry))
		{
			ContentValues values = new ContentValues();
			// id is not put, so SQLite assigns the integer primary key that insert returns;
			// database.insert itself returns -1 on a failed insert.
			values.put("time", entry.time);
			values.put("type", entry.type);
			values.put("listname", entry.listName);
			values.put("album", entry.album);
			values.put("no", entry.number);
			values.put("filename", entry.fileName);
			values.put("position", entry.position);
			rowId = this.database.insert("history", null, values);
		}
		
		return rowId;
	}
	
	/**
	 * Updates an entry to the database
	 */
	public final int update(HistoryEntry entry)
	{
		int rowCount = -1;
		if (isValid(entry))
		{
			// The row is matched by entry.id, so the entry must come from a read or carry the id
			// that insert returned; an unmatched id gives 0, while -1 means the entry was
			// rejected.
			String rowId = String.valueOf(entry.id);
			String[] args = new String[] { rowId };
			ContentValues values = new ContentValues();
			values.put("time", entry.time);
			values.put("type", entry.type);
			values.put("listname", entry.listName);
			values.put("album", entry.album);
			values.put("no", entry.number);
			values.put("filename", entry.fileName);
			values.put("position", entry.position);
			rowCount = this.database.update("history", values, "id=?", args);
		}
		
		return rowCount;
	}
	
	/**
	 * Returns the newest history entry.
	 * @return maybe null
	 */
	public final HistoryEntry getLatest()
	{
		HistoryEntry entry = null;
		// select * relies on the column order of the create statement (id, time, type, listname,
		// album, no, filename, position), which the indexes below follow.
		String query = "select * from history order by time desc limit 1";
		
		Cursor cursor = this.database.rawQuery(query, null);
		if (cursor != null)
		{
			// An empty table leaves entry null.
			if (cursor.moveToFirst())
			{
				entry = new HistoryEntry();
				entry.id = cursor.getInt(0);
				entry.time = cursor.getLong(1);
				entry.type = cursor.getInt(2);
				entry.listName = cursor.getString(3);
				entry.album = cursor.getString(4);
				entry.number = cursor.getInt(5);
				entry.fileName = cursor.getString(6);
				entry.position = cursor.getInt(7);
			}
			
			cursor.close();
		}
		
		return entry;
	}
	
	/**
	 * Returns a list containing all entries in the database, newest first.
	 */
	public final List<HistoryEntry> getAll()
	{
		List<HistoryEntry> entries = new ArrayList<HistoryEntry>();
		
		// Naming the columns ties the indexes below to this array rather than to the table layout.
		String[] columns = { "id", "time", "type", "listname", "album", "no", "filename", "position" };
		String sortOrder = "time desc";
		
		Cursor cursor = this.database.query("history", columns, null, null, null, null, sortOrder);
		if (cursor != null)
		{
			// moveToNext starts before the first row, so an empty table gives an empty list.
			while (cursor.moveToNext())
			{
				HistoryEntry entry = new HistoryEntry();
				entry.id = cursor.getInt(0);
				entry.time = cursor.getLong(1);
				entry.type = cursor.getInt(2);
				entry.listName = cursor.getString(3);
				entry.album = cursor.getString(4);
				entry.number = cursor.getInt(5);
				entry.fileName = cursor.getString(6);
				entry.position = cursor.getInt(7);
				
				entries.add(entry);
			}
			
			cursor.close();
		}
		
		return entries;
	}
	
	/**
	 * Returns the first id for the given listname and type.
	 */
	public final int findId(int type, String listName)
	{
		final String[] columns = new String[] { "id" };
		// type is concatenated as an int while listName is bound as an argument; with no sort
		// order, which matching row comes first is up to SQLite, and no match gives -1.
		final String selection = "listname=? and type=" + type;
		final String[] selectionArgs = new String[] { listName };
		
		int id = -1;
		
		Cursor cursor = this.database.query("history", columns, selection, selectionArgs, null, null, null);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				id = cursor.getInt(0);
			}
			
			cursor.close();
		}
		
		return id;
	}
	
	/**
	 * Removes an entry specified by its id from the database.
	 */
	public final int deleteById(int rowId)
	{
		String[] args = new String[] { String.valueOf(rowId) };
		// Returns the number of rows removed, which is 0 when no row has that id.
		return this.database.delete("history", "id=?", args);
	}
	
	/**
	 * Removes all entries from the database.
	 */
	public final int clear()
	{
		int rowCount = 0;
		
		// endTransaction commits only if setTransactionSuccessful was reached, so an exception
		// from delete rolls back and propagates.
		this.database.beginTransaction();
		try
		{
			rowCount = this.database.delete("history", null, null);
			this.database.setTransactionSuccessful();
		}
		finally
		{
			this.database.endTransaction();
		}
		
		return rowCount;
	}
	
	/**
	 * Checks if an entry can be stored safely in the database.
	 */
	private static boolean isValid(HistoryEntry entry)
	{
		// album may be null, because its column has no not null constraint.
		return entry != null
			&& entry.listName != null
			&& entry.fileName != null;
	}
	
}
