package com.beldazo.android.player_jb;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * MyApp as a device runs it: there every installed package is signed, while Robolectric's package has no
 * signature; and the unlock app is not installed, so its licence service cannot be bound.
 * robolectric.properties names this class as the application.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("30820122")};
        shadowOf(this).declareActionUnbindable("com.beldazo.android.audioplayer.unlock.ILicenseCheckService");
        super.onCreate();
    }
}
