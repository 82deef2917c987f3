/*
 * Runs on the thread that PlaybackServiceBinder.registerCallback starts. It sets the service's
 * running flag to true when any signature hash of this app's own package equals one of the listed
 * values, and to false otherwise, including when no hashes are returned. isRunning on the binder
 * reports that flag.
 */
package com.beldazo.android.player_jb.service;

import com.beldazo.android.player_jb.util.PackageUtil;

final class PermissionCheckTask implements Runnable {
	final PlaybackServiceBinder binder;

	PermissionCheckTask(PlaybackServiceBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void run() {
		boolean result = false;
		String packageName = binder.service.getPackageName();
		int[] hashes = PackageUtil.getSignatureHashes(
				binder.service.getApplicationContext(), packageName);

		if (hashes != null) {
			for (int hash : hashes) {
				// accept only the known signature hashes
				if (680803628 == hash
						|| -1760138880 == hash
						|| 135695057 == hash) {
					result = true;
					break;
				}
			}
		}

		binder.service.running = result;
	}
}
