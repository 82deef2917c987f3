package com.beldazo.android.player_jb.media;

/**
 * Plain field holder, where -1 and null mean not set.
 */
public final class Bookmark
{
	/** Stored filename, in case bookmark is stored */
	public String file = null;
	
	/** Type of playlist */
	public int type = -1;
	
	/** Name of current playlist */
	public String listName = null;
	
	/** Current album (or folder) */
	public String album = null;
	
	/** Current number in playlist */
	public int number = -1;
	
	/** Current path */
	public String path = null;
	
	/** Position A */
	public int position = -1;
	
	/** Position B */
	public int positionB = -1;
	
	/** Tempo active? */
	public boolean tempoOn = false;
	
	/** Tempo (usually 1.0) */
	public Float tempo = null;
	
	/** Pitch active? */
	public boolean pitchOn = false;
	
	/** Pitch (usually 0) */
	public Float pitch = null;
	
	/** Comment */
	public String comment = null;
	
	/**
	 * Checks if A/B range seems to be valid
	 */
	public final boolean hasValidRange()
	{
		// The comparison is strict, so equal positions and the default -1 for both count as
		// invalid.
		return this.position < this.positionB;
	}
}
