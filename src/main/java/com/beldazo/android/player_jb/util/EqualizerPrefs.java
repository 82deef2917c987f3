/*
 * Saves and loads up to eight named equalizer presets in the private "EqualizerSettings"
 * preferences, one string per name and one int per band. presetNameKey and bandKey build every
 * key, preferring the app-locale form and using the Locale.US form when the localized key is not
 * stored.
 */
package com.beldazo.android.player_jb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldazo.android.player_jb.MyApp;

import java.util.Locale;

public final class EqualizerPrefs
{
    public EqualizerPrefs(Context context)
    {
        mContext = context;
        mPrefs = mContext.getSharedPreferences("EqualizerSettings", 0);
    }

    /**
     * Presets outside 0..7 are ignored, a null name is saved as empty and values must be non-null;
     * bands past values.length keep older stored values.
     */
    public final void savePreset(int presetNumber, String name, int[] values)
    {
        if(presetNumber < 0 || presetNumber >= 8)
            return;

        if(null == name)
            name = "";

        SharedPreferences.Editor editor = mPrefs.edit();

        String key = presetNameKey(presetNumber);
        editor.putString(key, name);

        for(int i = 0; i < values.length; i++)
        {
            key = bandKey(presetNumber, i);
            editor.putInt(key, values[i]);
        }

        editor.commit();
    }

    /**
     * Returns null outside 0..7; unsaved bands read as 0, so 10 bands of a preset saved with 5 end
     * in five zeros.
     */
    public final int[] loadBands(int presetNumber, int numBands)
    {
        if(presetNumber < 0 || presetNumber >= 8)
            return null;

        int[] values = new int[numBands];

        for(int i = 0; i < values.length; i++)
        {
            String key = bandKey(presetNumber, i);
            values[i] = mPrefs.getInt(key, 0);
        }

        return values;
    }

    /**
     * No range check: an unknown number just reads as an empty name.
     */
    public final String getPresetName(int presetNumber)
    {
        return mPrefs.getString(presetNameKey(presetNumber), "");
    }

    public final String[] getPresetNames()
    {
        String[] values = new String[8];

        for(int i = 0; i < values.length; i++)
            values[i] = mPrefs.getString(presetNameKey(i), "");

        return values;
    }

    private Context mContext = null;
    private SharedPreferences mPrefs = null;

    /**
     * As the localized key is used only if stored, new saves go to the US form, e.g. "name3" for
     * preset 3.
     */
    private String presetNameKey(int presetNumber)
    {
        String key = String.format(MyApp.getLocale(), "name%d", presetNumber);

        // Fall back to the US-formatted key if no localized key is stored
        if(!mPrefs.contains(key))
            key = String.format(Locale.US, "name%d", presetNumber);

        return key;
    }

    private String bandKey(int presetNumber, int bandNumber)
    {
        String key = String.format(MyApp.getLocale(), "band%d_%d", presetNumber, bandNumber);

        // Fall back to the US-formatted key if no localized key is stored
        if(!mPrefs.contains(key))
            key = String.format(Locale.US, "band%d_%d", presetNumber, bandNumber);

        return key;
    }
}
