/*
 * Turns the theme preference into a style resource id and derives per-theme layouts, drawables and
 * colours from it. getThemeResId parses the preference once and caches the style in a static
 * field. The per-theme getters all switch on that cached value, so after the preference changes
 * resetTheme must run before the new theme is seen. Many getters return a light variant for
 * Green_NoTitle, Grey and Custom and a dark variant for Dark, Progress and AeroNavi. The accent
 * colour has its own lazy cache, which nextAccentColor steps through a fixed list and resetTheme
 * leaves untouched.
 */
package com.beldazo.android.player_jb.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;

import java.util.ArrayList;
import java.util.List;

public final class ThemeManager {
	/**
	 * Style resource id from the last getThemeResId call; null means the preference is re-read on
	 * the next call.
	 */
	private static Integer cachedTheme = null;
	/**
	 * Lazily set by getAccentColor and replaced by nextAccentColor; stays null until one of them
	 * runs.
	 */
	private static Integer accentColor = null;
	
	public static void resetTheme() {
		// Only the theme cache is cleared; accentColor keeps the value derived from the old theme.
		cachedTheme = null;
	}
	
	/**
	 * Silences the lint warning for the Lollipop-level flag constant; the SDK check below keeps
	 * the flag off earlier releases.
	 */
	@SuppressLint("InlinedApi")
	public static void applyWindowFlags(AppCompatActivity peerActivity) {
		// Only Dark and Green_NoTitle ask the window to draw the system bar backgrounds.
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Green_NoTitle:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				peerActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}
			break;
		}
	}
	
	public static int getThemeResId() {
		if (null == cachedTheme) {
			// Preset so that an out-of-range number, such as 7, still leaves Green_NoTitle cached.
			cachedTheme = R.style.Theme_Green_NoTitle;
			final Integer defaultTheme = MyApp.getResInteger(R.integer.default_theme);
			// With no stored value, the default_theme resource is used as a string, or "0" when
			// that lookup gives null.
			final String themePref = MyApp.getPrefString(R.string.pref_key_theme, String.valueOf(null == defaultTheme ? 0 : defaultTheme));
			// Stays 0 if parsing fails, for example on "abc", which selects Green_NoTitle.
			int theme = 0;
			try {
				theme = Integer.parseInt(themePref);
			}
			catch (final NumberFormatException nfe) {
				// Not an integer; the default theme is used.
			}
			// Maps the stored number to a style: "3" parses to 3 and caches Theme_Progress.
			switch (theme) {
			case 0:
				cachedTheme = R.style.Theme_Green_NoTitle;
				break;
			case 1:
				cachedTheme = R.style.Theme_Dark;
				break;
			case 2:
				cachedTheme = R.style.Theme_Grey;
				break;
			case 3:
				cachedTheme = R.style.Theme_Progress;
				break;
			case 4:
				cachedTheme = R.style.Theme_Custom;
				break;
			case 5:
				cachedTheme = R.style.Theme_AeroNavi;
				break;
			// no default
			}
		}
		return cachedTheme;
	}
	
	public static int getButtonDrawable() {
		// Dark and Progress share holodark, while AeroNavi and Custom each get their own button;
		// Green_NoTitle and Grey keep holowhite.
		int button = R.style.button_holowhite;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
			button = R.style.button_holodark;
			break;
		case R.style.Theme_AeroNavi:
			button = R.style.button_elephant;
			break;
		case R.style.Theme_Custom:
			button = R.style.button_custom;
			break;
		// no default
		}
		return button;
	}
	
	public static int getDialogTheme() {
		// Custom is the one theme left on the holo light selector; Green_NoTitle and Grey share
		// green_selector.
		int theme = R.style.holo_light_selector;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
			theme = R.style.holo_dark_selector;
			break;
		case R.style.Theme_Green_NoTitle:
		case R.style.Theme_Grey:
			theme = R.style.green_selector;
			break;
		case R.style.Theme_AeroNavi:
			theme = R.style.flat_selector;
			break;
		// no default
		}
		return theme;
	}
	
	public static int getListItemLayout() {
		// Dark, Progress and AeroNavi swap to the dark layout; the row, card and header getters
		// below use the same split.
		int listItem = R.layout.list_item;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			listItem = R.layout.list_item_dark;
			break;
		// no default
		}
		return listItem;
	}
	
	public static int getRowLayout() {
		int row = R.layout.row;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			row = R.layout.row_dark;
			break;
		// no default
		}
		return row;
	}
	
	public static int getCardLayout() {
		int card = R.layout.card;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			card = R.layout.card_dark;
			break;
		// no default
		}
		return card;
	}
	
	public static int getHeaderLayout() {
		int header = R.layout.header;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			header = R.layout.header_dark;
			break;
		// no default
		}
		return header;
	}
	
	public static int getRatingDrawable(final int value) {
		// Values outside 1 to 4 leave 0, which is not a drawable id.
		int drawable = 0;
		switch (value) {
		case 1: drawable = R.drawable.ic_rating_1; break;
		case 2: drawable = R.drawable.ic_rating_2; break;
		case 3: drawable = R.drawable.ic_rating_3; break;
		case 4: drawable = R.drawable.ic_rating_4; break;
		}
		// The cases cover all six themes getThemeResId returns, so ratings 3 and 4 always switch
		// to their dark icons while 1 and 2 keep the plain ones.
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Green_NoTitle:
		case R.style.Theme_Progress:
		case R.style.Theme_Grey:
		case R.style.Theme_AeroNavi:
		case R.style.Theme_Custom:
			if (3 == value) {
				drawable = R.drawable.ic_rating_3_dark;
			}
			else if (4 == value) {
				drawable = R.drawable.ic_rating_4_dark;
			}
			break;
		// no default
		}
		return drawable;
	}
	
	public static int getCheckDrawable(final boolean isPublic) {
		// Public items end with the dark play-all icon under each of the six themes; private items
		// keep ic_playback_noplay.
		int drawable = isPublic ? R.drawable.ic_playback_playall : R.drawable.ic_playback_noplay;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Green_NoTitle:
		case R.style.Theme_Progress:
		case R.style.Theme_Grey:
		case R.style.Theme_AeroNavi:
		case R.style.Theme_Custom:
			if (isPublic) {
				drawable = R.drawable.ic_playback_playall_dark;
			}
			break;
		// no default
		}
		return drawable;
	}

	public static int getHighlightColor(final Context context) {
		int highlightColor = R.color.green_highlight;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			highlightColor = R.color.dark_highlight;
			break;
		// no default
		}
		// Resolves the chosen colour resource to an ARGB value through the context's resources.
		return context.getResources().getColor(highlightColor);
	}
	
	public static int getTitleColor(final Activity context) {
		int titleColor = 0;
		final int theme = getThemeResId();
		switch (theme) {
		case R.style.Theme_Dark:
			titleColor = context.getResources().getColor(R.color.text_color_titles_dark);
			break;
		case R.style.Theme_Green_NoTitle:
			titleColor = context.getResources().getColor(R.color.text_color_titles_green);
			break;
		case R.style.Theme_Progress:
			titleColor = context.getResources().getColor(R.color.text_color_titles_progress);
			break;
		case R.style.Theme_Grey:
			titleColor = context.getResources().getColor(R.color.text_color_titles_grey);
			break;
		case R.style.Theme_AeroNavi:
			titleColor = context.getResources().getColor(R.color.text_color_titles_aeronavi);
			break;
		case R.style.Theme_Custom:
			titleColor = context.getResources().getColor(R.color.text_color_titles_custom);
			break;
		// no default
		}
		// Progress and Grey replace the resource colour with the activity theme's colorBackground
		// at alpha 136: a white background 0xFFFFFFFF becomes 0x88FFFFFF, about 53% opaque.
		switch (theme) {
		case R.style.Theme_Progress:
		case R.style.Theme_Grey:
			try {
				final TypedArray values = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.colorBackground });
				// The theme's title colour stays in place if the attribute holds no colour.
				titleColor = values.getColor(0, titleColor);
				titleColor = Color.argb(136, Color.red(titleColor), Color.green(titleColor), Color.blue(titleColor));
				// Frees the TypedArray for reuse once its value is read.
				values.recycle();
			}
			catch (final Resources.NotFoundException nfe) {
				// Default value preserved.
			}
			break;
		// no default
		}
		return titleColor;
	}
	
	public static int getOverlayColor() {
		int overlay = Color.argb(21, 0xFF, 0xFF, 0x00);
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			// Dark themes get grey at alpha 24 of 255, under 10% opaque; the light themes below
			// get light grey at alpha 34.
			overlay = Color.argb(24, 0x80, 0x80, 0x80);
			break;
		case R.style.Theme_Green_NoTitle:
		case R.style.Theme_Grey:
		case R.style.Theme_Custom:
			overlay = Color.argb(34, 193, 193, 193);
			break;
		// no default
		}
		return overlay;
	}
	
	/**
	 * Dark themes tint black and light themes tint light grey (224, 224, 224).
	 */
	public static int getTintColor(final int desired) {
		int tint = desired;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			tint = Color.rgb(0, 0, 0);
			break;
		case R.style.Theme_Green_NoTitle:
		case R.style.Theme_Grey:
		case R.style.Theme_Custom:
			tint = Color.rgb(224, 224, 224);
			break;
		// no default
		}
		return tint;
	}
	
	public static int getSecondaryColor(final Context context) {
		int graysColor = R.color.grays;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			graysColor = R.color.grays_dark;
			break;
		// no default
		}
		return context.getResources().getColor(graysColor);
	}
	
	public static int getHintColor(final Context context) {
		// Grey and Custom keep the plain grays colour; Dark and Green_NoTitle have their own hint
		// colours.
		int hintColor = R.color.grays;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
			hintColor = R.color.text_color_hint_dark;
			break;
		case R.style.Theme_Green_NoTitle:
			hintColor = R.color.text_color_hint_green;
			break;
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			hintColor = R.color.grays_dark;
			break;
		// no default
		}
		return context.getResources().getColor(hintColor);
	}
	
	public static int getSeparatorColor(final Context context) {
		int separatorColor = R.color.separator_green;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			separatorColor = R.color.separator_dark;
			break;
		// no default
		}
		return context.getResources().getColor(separatorColor);
	}
	
	public static int getDividerColor(final Context context) {
		int dividercolor = R.color.divider_green;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			dividercolor = R.color.divider_dark;
			break;
		// no default
		}
		return context.getResources().getColor(dividercolor);
	}
	
	public static int getPrevIcon() {
		// The skip, shuffle and repeat icons follow the same dark split as the layouts.
		int prev = R.drawable.ic_playback_skip_back;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			prev = R.drawable.ic_playback_skip_back_dark;
			break;
		// no default
		}
		return prev;
	}

	public static int getNextIcon() {
		int next = R.drawable.ic_playback_skip_forward;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			next = R.drawable.ic_playback_skip_forward_dark;
			break;
		// no default
		}
		return next;
	}

	public static int getShuffleIcon() {
		int shuffle = R.drawable.ic_shuffle;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			shuffle = R.drawable.ic_shuffle_dark;
			break;
		// no default
		}
		return shuffle;
	}

	public static int getRepeatIcon() {
		int repeat = R.drawable.ic_repeat;
		switch (getThemeResId()) {
		case R.style.Theme_Dark:
		case R.style.Theme_Progress:
		case R.style.Theme_AeroNavi:
			repeat = R.drawable.ic_repeat_dark;
			break;
		// no default
		}
		return repeat;
	}

	public static int getAccentColor() {
		// Computed once from the theme: cyan for Green_NoTitle, Custom and Grey, gray for Dark,
		// Progress and AeroNavi.
		if (null == accentColor) {
			accentColor = Color.CYAN;
			switch (getThemeResId()) {
			case R.style.Theme_Green_NoTitle:
			case R.style.Theme_Custom:
			case R.style.Theme_Grey:
				break;
			case R.style.Theme_Dark:
			case R.style.Theme_Progress:
			case R.style.Theme_AeroNavi:
				accentColor = Color.GRAY;
				break;
			// no default
			}
		}
		return accentColor;
	}
	
	public static int nextAccentColor() {
		final List<Integer> colors = new ArrayList<>();
		colors.add(Color.BLACK);
		colors.add(Color.BLUE);
		colors.add(Color.CYAN);
		colors.add(Color.DKGRAY);
		colors.add(Color.GRAY);
		colors.add(Color.GREEN);
		colors.add(Color.LTGRAY);
		colors.add(Color.MAGENTA);
		colors.add(Color.RED);
		colors.add(Color.WHITE);
		colors.add(Color.YELLOW);
		// indexOf gives -1 when accentColor is null or not listed, so the cycle starts at BLACK;
		// CYAN at index 2 moves to DKGRAY.
		final int index = colors.indexOf(accentColor) + 1;
		// Past the last entry it wraps: YELLOW at index 10 gives 11, which equals the size 11, so
		// BLACK is next.
		accentColor = colors.get(colors.size() <= index ? 0 : index);
		// Later getAccentColor calls return this value, since the cache is no longer null.
		return accentColor;
	}
}
