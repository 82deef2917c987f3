/*
 * Settings row that shows an interstitial ad from the ad library when tapped; building and binding
 * the row otherwise follow the base Preference.
 */
package com.beldazo.android.player_jb.widget;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.AppBrain;
import com.beldazo.android.player_jb.MyApp;

public class InterstitialPreference extends Preference {

    public InterstitialPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        MyApp.applyLocale(getContext());
        View view = super.onCreateView(parent);
        return view;
    }

    @Override
    protected void onBindView(View view) {
        // The returned preferences are not used; binding itself is left to super.
        getSharedPreferences();
        super.onBindView(view);
    }

    @Override
    protected void onClick() {
        AppBrain.getAds().showInterstitial(getContext());
    }

}
