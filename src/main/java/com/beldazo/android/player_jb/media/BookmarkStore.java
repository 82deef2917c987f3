/*
 * Saves and reads bookmarks as .bmk text files in a single directory, one key:value line per
 * field. insert writes only bookmarks that have no file name yet, and writeBookmark names those
 * after the current time in milliseconds; update rewrites only bookmarks that already have one.
 * parseBookmark reads the lines back and returns null unless all required fields were found,
 * filling defaults for tempo, pitch and comment.
 */
package com.beldazo.android.player_jb.media;

import com.beldazo.android.player_jb.FilerActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class BookmarkStore
{
	private String directory;
	
	public BookmarkStore(String directory)
	{
		this.directory = directory;
	}
	
	public final boolean insert(Bookmark bmk)
	{
		// Returns false without writing when file is already set; the generated name is not stored
		// back into bmk.
		return bmk.file != null ? false : this.writeBookmark(bmk);
	}
	
	public final boolean update(Bookmark bmk)
	{
		return bmk.file == null ? false : this.writeBookmark(bmk);
	}
	
	public final List<File> listBookmarkFiles()
	{
		// An empty list is returned when the directory is missing or cannot be listed.
		List<File> files = new ArrayList<File>();
		File directory = new File(this.directory);
		if (directory.isDirectory())
		{
			File[] entries = directory.listFiles(FilerActivity.extensionFilter(".bmk"));
			if (entries != null)
			{
				for (int i = 0; i < entries.length; ++i)
				{
					files.add(entries[i]);
				}
				// Sorted by name, newest first, through BookmarkFileComparator.
				Collections.sort(files, new BookmarkFileComparator(this));
			}
		}
		
		return files;
	}
	
	public final boolean deleteBookmark(String filename)
	{
		File file = new File(this.directory, filename);
		// Returns false both when the file is absent and when the deletion fails.
		return file.exists() ? file.delete() : false;
	}
	
	public final Bookmark loadBookmark(String filename)
	{
		File file = new File(this.directory, filename);
		return parseBookmark(file);
	}
	
	public static Bookmark parseBookmark(File file)
	{
		Bookmark bmk = new Bookmark();
		// file is set before reading, so a parsed bookmark passed to update overwrites the same
		// file.
		bmk.file = file.getName();
		
		try
		{
			FileInputStream in = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			try
			{
			
			String line;
			// Lines with unknown keys are ignored and a repeated key keeps its last value; the
			// prefixes do not clash, because position_b: does not start with position: and
			// tempo_on: does not start with tempo:.
			while ((line = reader.readLine()) != null)
			{
				if (line.startsWith("type:"))
				{
					bmk.type = Integer.parseInt(extractValue(line));
				}
				else if (line.startsWith("listname:"))
				{
					bmk.listName = extractValue(line);
				}
				else if (line.startsWith("album:"))
				{
					bmk.album = extractValue(line);
				}
				else if (line.startsWith("no:"))
				{
					bmk.number = Integer.parseInt(extractValue(line));
				}
				else if (line.startsWith("filename:"))
				{
					// The filename: key holds the media path; the .bmk name comes from the file
					// itself.
					bmk.path = extractValue(line);
				}
				else if (line.startsWith("position:"))
				{
					bmk.position = Integer.parseInt(extractValue(line));
				}
				else if (line.startsWith("position_b:"))
				{
					bmk.positionB = Integer.parseInt(extractValue(line));
				}
				else if (line.startsWith("tempo_on:"))
				{
					bmk.tempoOn = Boolean.parseBoolean(extractValue(line));
				}
				else if (line.startsWith("tempo:"))
				{
					bmk.tempo = Float.parseFloat(extractValue(line));
				}
				else if (line.startsWith("pitch_on:"))
				{
					bmk.pitchOn = Boolean.parseBoolean(extractValue(line));
				}
				else if (line.startsWith("pitch:"))
				{
					bmk.pitch = Float.parseFloat(extractValue(line));
				}
				else if (line.startsWith("comment:"))
				{
					bmk.comment = extractValue(line);
				}
			}
			
			}
			finally
			{
				reader.close();
				in.close();
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (NumberFormatException e)
		{
			// A bad number ends reading at that line, and the check below then judges only the
			// fields already parsed.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		// type, listname, album, no, filename and position are required, with -1 or null marking a
		// field that was never read, so an empty or unreadable file yields null; position_b may
		// stay -1.
		if (-1 != bmk.type
			&& bmk.listName != null
			&& bmk.album != null
			&& -1 != bmk.number
			&& bmk.path != null
			&& -1 != bmk.position)
		{
			// A file without tempo or pitch lines gets 1.0 or 0.0 with that effect off, the same
			// defaults writeBookmark uses.
			if (bmk.tempo == null)
			{
				bmk.tempo = 1.0f;
				bmk.tempoOn = false;
			}
			if (bmk.pitch == null)
			{
				bmk.pitch = 0.0f;
				bmk.pitchOn = false;
			}
			if (bmk.comment == null)
			{
				bmk.comment = "";
			}
		}
		else
		{
			bmk = null;
		}
		return bmk;
	}
	
	private boolean writeBookmark(Bookmark bmk)
	{
		boolean success = true;
		
		// Only listName and path are required for writing; album, tempo, pitch and comment fall
		// back to defaults below, while type, number and positions are written as they are,
		// including -1.
		if (bmk == null)
		{
			success = false;
		}
		else if (bmk.listName == null)
		{
			success = false;
		}
		else if (bmk.path == null)
		{
			success = false;
		}
		else
		{
			String filename;
			if (bmk.file != null)
			{
				filename = bmk.file;
			}
			else
			{
				long millis = System.currentTimeMillis();
				Locale locale = Locale.US;
				String format = "%d%s";
				
				// For example, millis 1234567890123 gives 1234567890123.bmk; Locale.US keeps the
				// digits ASCII.
				filename = String.format(locale, format, millis, ".bmk");
			}
					
			int type = bmk.type;
			String listName = bmk.listName;
			String album = bmk.album != null ? bmk.album : "";
			int number = bmk.number;
			String path = bmk.path;
			int position = bmk.position;
			int positionB = bmk.positionB;
			boolean tempoOn = bmk.tempoOn;
			float tempo = bmk.tempo != null ? bmk.tempo.floatValue() : 1.0f;
			boolean pitchOn = bmk.pitchOn;
			float pitch = bmk.pitch != null ? bmk.pitch.floatValue() : 0.0f;
			String comment = bmk.comment != null ? bmk.comment : "";
			
			File file = new File(this.directory, filename);
			
			try
			{
				// FileOutputStream truncates an existing file, so update replaces the whole
				// bookmark.
				FileOutputStream out = new FileOutputStream(file);
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
				try
				{
				
				// parseBookmark matches each line by prefix, so the order of the keys does not
				// matter to it.
				writer.write("type:" + String.valueOf(type));
				writer.newLine();
				
				writer.write("listname:" + listName);
				writer.newLine();
				
				writer.write("album:" + album);
				writer.newLine();
				
				writer.write("no:" + String.valueOf(number));
				writer.newLine();
				
				writer.write("filename:" + path);
				writer.newLine();
				
				writer.write("position:" + String.valueOf(position));
				writer.newLine();
				
				writer.write("position_b:" + String.valueOf(positionB));
				writer.newLine();
				writer.write("tempo_on:" + String.valueOf(tempoOn));
				writer.newLine();
				writer.write("tempo:" + String.valueOf(tempo));
				writer.newLine();
				writer.write("pitch_on:" + String.valueOf(pitchOn));
				writer.newLine();
				writer.write("pitch:" + String.valueOf(pitch));
				writer.newLine();
				
				writer.write("comment:" + comment);
				writer.newLine();
						
				writer.flush();
				}
				finally
				{
					writer.close();
					out.close();
				}
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				success = false;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				success = false;
			}
		}
		
		return success;
	}
	
	/**
	 * Extracts the value of a line like "abc:123" => "123"
	 */
	private static String extractValue(final String line)
	{
		String result = null;
		// Splits at the first colon only, so "comment:a:b" yields "a:b"; a line without a colon
		// yields null.
		final int index = line.indexOf(':');
		if (-1 != index)
		{
			result = line.substring(1 + index);
		}
		return result;
	}
}
