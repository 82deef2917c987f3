/*
 * Plain holder for one history row, with fields in the same order as the table's columns.
 */
package com.beldazo.android.player_jb.media;

public final class HistoryEntry
{
	public int id;
	public long time;
	public int type;
	public String listName;
	public String album;
	public int number;
	public String fileName;
	public int position;
}
