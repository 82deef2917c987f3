/*
 * Settings row for the app language. Its summary shows the stored choice, and a tap opens
 * LanguageSelectActivity with this preference as the listener. A new choice is saved and applied,
 * and the hosting activity is then rebuilt.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.LocaleResolver;

import java.util.Locale;

public class LanguageSelectDialogPreference extends DialogPreference
                                            implements LanguageSelectedListener {

    public LanguageSelectDialogPreference(Context context, AttributeSet attrs) {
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
        SharedPreferences sharedPref = getSharedPreferences();
        if (sharedPref != null) {
            // Stored index 0, which is also the default when nothing is saved, means follow the
            // system. Other values are offset by one because the selection list puts the system
            // entry first: index 3 shows resolver locale 2, named in its own language.
            int index = sharedPref.getInt(getKey(), 0);
            String language;
            if (index == 0) {
                language = getContext().getString(R.string.label_refer_to_system);
            } else {
                LocaleResolver resolver = new LocaleResolver();
                Locale locale = resolver.getLocale(index - 1);
                language = locale.getDisplayName(locale);
            }
            setSummary(language);
        }
        super.onBindView(view);
    }

    @Override
    protected void onClick() {
        // Registered statically just before launch, since the activity reaches this object only
        // through that static field.
        LanguageSelectActivity.setLanguageListener(this);
        Intent intent = new Intent(getContext(), LanguageSelectActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public final void onLanguageSelected(int index, Locale locale) {
        SharedPreferences sharedPref = getSharedPreferences();
        if (sharedPref != null) {
            int currentIndex = sharedPref.getInt(getKey(), 0);
            // Choosing the index already stored returns early, which skips the locale change and
            // the recreate.
            if (currentIndex == index) {
                return;
            }
    
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(getKey(), index);
            editor.commit();
        }

        // Without shared preferences the index is not saved, but the locale is still applied. The
        // recreate that follows requires the context to be an Activity, and it rebuilds that
        // activity so its text picks up the new locale.
        MyApp.setLocale(getContext(), locale);

        ((Activity) getContext()).recreate();
    }

}
