/*
 * Settings row that opens the open-source licenses web page in whichever app handles viewing it.
 */
package com.beldazo.android.player_jb.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.player_jb.MyApp;

public class OpenSourceLicensesPreference extends Preference {

    public OpenSourceLicensesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        MyApp.applyLocale(getContext());
        View view = super.onCreateView(parent);
        return view;
    }

    @Override
    protected void onClick() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                                       Uri.parse("http://licenses.example/oss.html"));
            // NEW_TASK lets startActivity work even when the preference's context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
