/*
 * Holds one row of the history list: a thumbnail, five display strings and the media-level history
 * entry that the click handlers read to replay it.
 */
package com.beldazo.android.player_jb;

import android.graphics.Bitmap;


public final class HistoryEntry
{
	final HistoryActivity           activity;

	public Bitmap		    thumbnail;
	public String			    title;
	public String			    subtitle;
	public String			    detail;
	public String			    extra;
	public String			    path;
	public com.beldazo.android.player_jb.media.HistoryEntry entry;

	public HistoryEntry (HistoryActivity companion)
	{
		this.activity = companion;
	}
}
