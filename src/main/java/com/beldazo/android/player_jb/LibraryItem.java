/*
 * Holds one library row's fields; adapters show cover or load art from artPath, and listeners read
 * title and dataPath.
 */
package com.beldazo.android.player_jb;

import android.graphics.Bitmap;

public final class LibraryItem {

    final LibraryActivity activity;
    public String artPath;
    public String artist;
    public Bitmap cover;
    public String dataPath;
    public Bitmap icon;
    public String label;
    public String title;

    public LibraryItem(LibraryActivity libraryactivity)
    {
        activity = libraryactivity;
    }
}
