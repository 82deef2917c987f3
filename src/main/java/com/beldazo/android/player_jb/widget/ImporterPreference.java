/*
 * Settings row that opens the companion importer app's activity by explicit package and class
 * name, and opens its store listing through StoreLauncher when that activity cannot be found.
 */
package com.beldazo.android.player_jb.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.util.StoreApp;
import com.beldazo.android.player_jb.util.StoreLauncher;

public class ImporterPreference extends Preference {

    public ImporterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // applyLocale runs before super inflates the row, so resources resolved during inflation
        // see whatever locale it sets.
        MyApp.applyLocale(getContext());
        View view = super.onCreateView(parent);
        return view;
    }

    @Override
    protected void onClick() {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.beldazo.android.audioplayer.importer",
                    "com.beldazo.android.audioplayer.importer.ImporterActivity");
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            StoreLauncher.openStore(getContext(), StoreApp.IMPORTER);
        }
    }

}
