/*
 * Looks up signature hashes through PackageUtil for id 1003 and marks the first one that ProUnlock
 * reports as enabled, then returns true. No hashes, or no match, returns false.
 */
package com.beldazo.android.player_jb.media;

import android.content.Context;

import com.beldazo.android.player_jb.util.ProUnlock;
import com.beldazo.android.player_jb.util.PackageUtil;

public final class MediaScanStatus {

  public static boolean tryUseUnlock(Context context) {
    int[] hashes = PackageUtil.getSignatureHashesById(context, 1003);

    if (hashes != null) {

      ProUnlock proUnlock = ProUnlock.getInstance();

      for (int i : hashes) {

        if (proUnlock.isEnabled(i)) {
          proUnlock.setState(i);
          return true;
        }
      }
    }
    return false;
  }

}
