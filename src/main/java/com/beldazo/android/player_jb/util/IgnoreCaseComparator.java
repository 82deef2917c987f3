/*
 * Orders two Strings ignoring case; any other type throws ClassCastException.
 */
package com.beldazo.android.player_jb.util;

import java.util.Comparator;

final class IgnoreCaseComparator implements Comparator
{
    public final int compare(Object left, Object right)
    {
        return ((String) left).compareToIgnoreCase((String) right);
    }
}
