/*
 * Lists the available languages with a "refer to system" entry first and passes taps to
 * LanguageItemClickListener. The static languageListener is set by the caller before launch.
 * Locales and labels are kept in two parallel lists.
 */
package com.beldazo.android.player_jb.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.LocaleResolver;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSelectActivity extends Activity {

    static LanguageSelectedListener languageListener = null;
    private ListView languageList = null;
    List localeList = null;
    private List labelList = null;

    public static void setLanguageListener(LanguageSelectedListener listener) {
        languageListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.applyLocale(this);
        setTheme(ThemeManager.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_select);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setTitle(R.string.title_select_language);
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        languageList = (ListView) findViewById(R.id.list_view);

        Button okButton = (Button) findViewById(R.id.cancel_button);
        okButton.setOnClickListener(new LanguageFinishListener(this));

        LocaleResolver resolver = new LocaleResolver();
        // The lists are copied so that an entry can be inserted at position 0 without changing the
        // resolver's own lists. After the inserts, list position p matches the preference's stored
        // index: 0 is the system default, and p of 1 or more is resolver locale p-1.
        localeList = new ArrayList(resolver.getLocales());
        labelList = new ArrayList(resolver.getLabels());
        localeList.add(0, Locale.getDefault());
        labelList.add(0, getString(R.string.label_refer_to_system));

        // Only the labels go to the adapter, so localeList must keep the same order for a tapped
        // position to map to its locale.
        LanguageAdapter adapter = new LanguageAdapter(this, this, labelList);
        languageList.setAdapter(adapter);
        languageList.setOnItemClickListener(new LanguageItemClickListener(this));
    }

}
