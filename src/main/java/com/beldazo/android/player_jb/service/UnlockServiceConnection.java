package com.beldazo.android.player_jb.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.beldazo.android.audioplayer.unlock.LicenseCheckServiceStub;

/**
 * Keeps the license check interface in licenseCheckService while bound, and sets it back to null on
 * disconnect.
 */
final class UnlockServiceConnection implements ServiceConnection {

    final AudioPlayer player;

    UnlockServiceConnection(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.player.licenseCheckService = LicenseCheckServiceStub.asInterface(binder);
        try {
            // Registers licenseCallback right after storing the interface. A RemoteException leaves
            // the interface stored without the callback.
            this.player.licenseCheckService.registerCallback(this.player.licenseCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.player.licenseCheckService = null;
    }
}
