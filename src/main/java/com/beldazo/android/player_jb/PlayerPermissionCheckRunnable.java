/*
 * Checks seven permissions for this package through PackageManager.checkPermission. If any one is
 * denied, it posts message 1034 to PlayerActivity's uiHandler with no delay.
 */
package com.beldazo.android.player_jb;

import android.content.pm.PackageManager;

final class PlayerPermissionCheckRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerPermissionCheckRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        PackageManager pm = activity.getPackageManager();
        String pkg = activity.getPackageName();
        // -1 is PackageManager.PERMISSION_DENIED; missing starts from this first check, and each
        // later check can only set it to true, never back to false.
        boolean missing = -1 == pm.checkPermission("android.permission.READ_PHONE_STATE", pkg);
        if (-1 == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", pkg)) {
            missing = true;
        }
        if (-1 == pm.checkPermission("android.permission.RECORD_AUDIO", pkg)) {
            missing = true;
        }
        if (-1 == pm.checkPermission("android.permission.WAKE_LOCK", pkg)) {
            missing = true;
        }
        if (-1 == pm.checkPermission("android.permission.INTERNET", pkg)) {
            missing = true;
        }
        if (-1 == pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", pkg)) {
            missing = true;
        }
        if (-1 == pm.checkPermission("android.permission.MODIFY_AUDIO_SETTINGS", pkg)) {
            missing = true;
        }
        // One message is posted however many permissions are denied; with all seven granted,
        // nothing is posted.
        if (missing) {
            activity.uiHandler.sendEmptyMessageDelayed(1034, 0);
        }
    }
}
