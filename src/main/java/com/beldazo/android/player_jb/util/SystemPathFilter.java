/*
 * Decides whether a directory entry is excluded, either because its name starts with a dot or
 * because it matches a fixed system name under root or /mnt, and sorts path lists ignoring case.
 */
package com.beldazo.android.player_jb.util;

import java.util.Collections;
import java.util.List;

public final class SystemPathFilter
{
    // Returns true for hidden entries and for system folders under "/" and "/mnt"
    public static boolean isExcludedPath(String parentPath, String path)
    {
        // path is a bare entry name, matched against names like "proc", so a full path never hits
        // the lists; a leading dot excludes under any parent.
        boolean excluded = false;

        if(path.startsWith("."))
            excluded = true;
        else
        {
            // Parents must match exactly, so "/mnt/sdcard" or "//" check no names.
            boolean isRoot = parentPath.equals("/");
            boolean isMnt = parentPath.equals("/mnt") || parentPath.equals("/mnt/");

            if(isRoot)
            {
                // Matching is case-sensitive: "ADF" matches but "adf" or "Data" does not.
                if(path.equals("acct") ||
                   path.equals("ADF") ||
                   path.equals("APD") ||
                   path.equals("cache") ||
                   path.equals("config") ||
                   path.equals("d") ||
                   path.equals("data") ||
                   path.equals("dev") ||
                   path.equals("efs") ||
                   path.equals("etc") ||
                   path.equals("devlog") ||
                   path.equals("factory") ||
                   path.equals("firmware-mdm") ||
                   path.equals("firmware") ||
                   path.equals("lib") ||
                   path.equals("logs") ||
                   path.equals("persdata") ||
                   path.equals("persist") ||
                   path.equals("proc") ||
                   path.equals("pds") ||
                   path.equals("res") ||
                   path.equals("root") ||
                   path.equals("sbin") ||
                   path.equals("sys") ||
                   path.equals("system") ||
                   path.equals("temp_data") ||
                   path.equals("tombstones") ||
                   path.equals("usr") ||
                   path.equals("vendor"))
                {
                    excluded = true;
                }
            }
            else if(isMnt)
            {
                // Only these five names are excluded under /mnt; "sdcard" passes.
                if(path.equals("asec") ||
                   path.equals("fuse") ||
                   path.equals("obb") ||
                   path.equals("secure") ||
                   path.equals("shell"))
                {
                    excluded = true;
                }
            }
        }

        return excluded;
    }

    @SuppressWarnings("unchecked")
    public static void sortPaths(List paths)
    {
        // Sorts in place; elements must all be Strings.
        Collections.sort(paths, new IgnoreCaseListComparator());
    }
}
