/*
 * Decides by extension whether a path is a supported audio file, and sorts string lists ignoring
 * case.
 */
package com.beldazo.android.player_jb.util;

import com.beldazo.android.player_jb.FilerActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class AudioFileFilter
{
    /**
     * Extensions compare ignoring case, so "MP3" matches as "mp3" does; the whole argument goes to
     * FilerActivity.extensionOf.
     */
    public static boolean isAudioFile(String fileExt, boolean skipSlowDecoder)
    {
        String ext = FilerActivity.extensionOf(fileExt);

        boolean result = "mp3".equalsIgnoreCase(ext) || "ogg".equalsIgnoreCase(ext) || "wav".equalsIgnoreCase(ext) ||
                "aac".equalsIgnoreCase(ext) || "mp4".equalsIgnoreCase(ext) || "m4a".equalsIgnoreCase(ext) ||
                "3gp".equalsIgnoreCase(ext) || "flac".equalsIgnoreCase(ext);

        // WMA only counts when the flag is set
        if(skipSlowDecoder)
            result = result || "wma".equalsIgnoreCase(ext);

        return result;
    }

    /**
     * A null file gives false instead of throwing.
     */
    public static boolean isAudioFile(File file, boolean skipSlowDecoder)
    {
        boolean isAudioFile = false;

        if(null != file)
            isAudioFile = isAudioFile(file.getPath(), skipSlowDecoder);

        return isAudioFile;
    }

    // Sorts a list of strings, ignoring case
    @SuppressWarnings("unchecked")
    public static void sortIgnoreCase(List listOfStrings)
    {
        // Sorts in place; each element must be a String, or the comparator's cast throws
        // ClassCastException.
        Collections.sort(listOfStrings, new IgnoreCaseComparator());
    }
}
