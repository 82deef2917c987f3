package com.beldazo.android.player_jb;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

/**
 * MyApp as a device runs it: there every installed package is signed, while Robolectric's package has no
 * signature. robolectric.properties names this class as the application.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("30820122")};
        super.onCreate();
    }
}
