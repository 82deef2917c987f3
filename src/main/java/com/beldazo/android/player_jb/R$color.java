/*
 * Holds one public int constant per color resource: the Android resource ID that a caller passes
 * to an API such as Resources.getColor, not the color itself, which is resolved from resources at
 * run time. The class has no methods and no state. Every field is a static final int compile-time
 * constant, so Java copies its value into each class that reads it, and a changed value reaches
 * those readers only when they are recompiled too. Each ID follows the Android resource ID layout
 * of a package byte, a type byte and a 16-bit entry index, and every color here shares the same
 * package and type bytes.
 */
package com.beldazo.android.player_jb;

/**
 * Final, with only static fields, so nothing is meant to be instantiated or subclassed and callers
 * read the fields directly.
 */
public final class R$color {
	/**
	 * Worked decoding under the resource ID layout: 2131361895 is 0x7F0A0067. That is 0x7F as the
	 * package byte, 0x0A as the type byte shared by every field in this class, and 0x67 = 103 as
	 * the entry index (2130706432 + 655360 + 103).
	 */
	public final static int abc_background_cache_hint_selector_material_dark = 2131361895;
	public final static int abc_background_cache_hint_selector_material_light = 2131361896;
	/**
	 * Fields are ordered by name, not by value: this one is entry 26 (2131361818 − 2131361792),
	 * while its neighbours above and below are entries 104 and 105. An ID therefore cannot be
	 * worked out from a field's position in the list.
	 */
	public final static int abc_input_method_navigation_guard = 2131361818;
	public final static int abc_primary_text_disable_only_material_dark = 2131361897;
	public final static int abc_primary_text_disable_only_material_light = 2131361898;
	public final static int abc_primary_text_material_dark = 2131361899;
	public final static int abc_primary_text_material_light = 2131361900;
	public final static int abc_search_url_text = 2131361901;
	/**
	 * The three state variants below are entries 23 (normal), 25 (pressed) and 24 (selected).
	 * Their index order differs from their declaration order, so code must name each field rather
	 * than offset from one of them.
	 */
	public final static int abc_search_url_text_normal = 2131361815;
	public final static int abc_search_url_text_pressed = 2131361817;
	public final static int abc_search_url_text_selected = 2131361816;
	public final static int abc_secondary_text_material_dark = 2131361902;
	public final static int abc_secondary_text_material_light = 2131361903;
	/**
	 * The dark/light pair does not keep a fixed order: here dark is entry 38 and light is entry
	 * 37, while background_material_dark and _light further down are entries 27 and 28. Nothing
	 * may assume that the dark ID is the smaller or that the partner is at ±1.
	 */
	public final static int accent_material_dark = 2131361830;
	public final static int accent_material_light = 2131361829;
	public final static int background_floating_material_dark = 2131361821;
	public final static int background_floating_material_light = 2131361822;
	public final static int background_material_dark = 2131361819;
	public final static int background_material_light = 2131361820;
	public final static int bright_foreground_disabled_material_dark = 2131361839;
	public final static int bright_foreground_disabled_material_light = 2131361840;
	public final static int bright_foreground_inverse_material_dark = 2131361841;
	public final static int bright_foreground_inverse_material_light = 2131361842;
	public final static int bright_foreground_material_dark = 2131361837;
	public final static int bright_foreground_material_light = 2131361838;
	public final static int button_material_dark = 2131361831;
	public final static int button_material_light = 2131361832;
	public final static int common_action_bar_splitter = 2131361801;
	/**
	 * 2131361792 is 0x7F0A0000, entry index 0, the lowest value in the class. Every other color ID
	 * is this value plus its entry index.
	 */
	public final static int common_signin_btn_dark_text_default = 2131361792;
	public final static int common_signin_btn_dark_text_disabled = 2131361794;
	public final static int common_signin_btn_dark_text_focused = 2131361795;
	public final static int common_signin_btn_dark_text_pressed = 2131361793;
	public final static int common_signin_btn_default_background = 2131361800;
	public final static int common_signin_btn_light_text_default = 2131361796;
	public final static int common_signin_btn_light_text_disabled = 2131361798;
	public final static int common_signin_btn_light_text_focused = 2131361799;
	public final static int common_signin_btn_light_text_pressed = 2131361797;
	/**
	 * The two combined text fields are entries 112 and 113. The per-state text fields above them
	 * are entries 0 to 7, so the combined IDs are separate resources and are not derived from the
	 * state IDs.
	 */
	public final static int common_signin_btn_text_dark = 2131361904;
	public final static int common_signin_btn_text_light = 2131361905;
	public final static int dialog_list_item_text_color_black = 2131361884;
	public final static int dialog_list_item_text_color_light = 2131361885;
	public final static int dim_foreground_disabled_material_dark = 2131361845;
	public final static int dim_foreground_disabled_material_light = 2131361846;
	public final static int dim_foreground_material_dark = 2131361843;
	public final static int dim_foreground_material_light = 2131361844;
	public final static int drawer_menu_background_color_black = 2131361878;
	public final static int drawer_menu_background_color_light = 2131361879;
	public final static int drawer_menu_divider_color_for_black_background = 2131361882;
	public final static int drawer_menu_divider_color_for_light_background = 2131361883;
	public final static int drawer_menu_text_color_for_black_background = 2131361880;
	public final static int drawer_menu_text_color_for_light_background = 2131361881;
	public final static int highlighted_text_material_dark = 2131361849;
	public final static int highlighted_text_material_light = 2131361850;
	public final static int hint_foreground_material_dark = 2131361847;
	public final static int hint_foreground_material_light = 2131361848;
	public final static int link_text_material_dark = 2131361851;
	public final static int link_text_material_light = 2131361852;
	public final static int material_blue_grey_800 = 2131361863;
	public final static int material_blue_grey_900 = 2131361864;
	public final static int material_blue_grey_950 = 2131361865;
	public final static int material_dark_color_accent = 2131361891;
	public final static int material_dark_color_primary = 2131361889;
	public final static int material_dark_color_primary_dark = 2131361890;
	public final static int material_deep_teal_200 = 2131361861;
	public final static int material_deep_teal_500 = 2131361862;
	public final static int material_light_color_accent = 2131361894;
	public final static int material_light_color_primary = 2131361892;
	public final static int material_light_color_primary_dark = 2131361893;
	public final static int notification_background_color = 2131361886;
	public final static int notification_text_color_1 = 2131361887;
	public final static int notification_text_color_2 = 2131361888;
	public final static int player_popup_background_color_black = 2131361872;
	public final static int player_popup_background_color_holo = 2131361876;
	public final static int player_popup_background_color_holo_light = 2131361877;
	public final static int player_popup_background_color_light = 2131361874;
	public final static int player_popup_background_color_simple_black = 2131361873;
	public final static int player_popup_background_color_simple_light = 2131361875;
	public final static int popup_window_menu_background_color_black = 2131361866;
	public final static int popup_window_menu_background_color_light = 2131361867;
	public final static int popup_window_menu_divider_color_for_black_background = 2131361870;
	public final static int popup_window_menu_divider_color_for_light_background = 2131361871;
	public final static int popup_window_menu_text_color_for_black_background = 2131361868;
	public final static int popup_window_menu_text_color_for_light_background = 2131361869;
	public final static int primary_dark_material_dark = 2131361825;
	public final static int primary_dark_material_light = 2131361826;
	public final static int primary_material_dark = 2131361823;
	public final static int primary_material_light = 2131361824;
	/**
	 * The default text pair is not adjacent: dark is entry 63 and light is entry 61. The secondary
	 * light entry 62 sits between them, so the partner of one field cannot be found by ±1.
	 */
	public final static int primary_text_default_material_dark = 2131361855;
	public final static int primary_text_default_material_light = 2131361853;
	public final static int primary_text_disabled_material_dark = 2131361859;
	public final static int primary_text_disabled_material_light = 2131361857;
	public final static int ripple_material_dark = 2131361827;
	public final static int ripple_material_light = 2131361828;
	public final static int secondary_text_default_material_dark = 2131361856;
	public final static int secondary_text_default_material_light = 2131361854;
	public final static int secondary_text_disabled_material_dark = 2131361860;
	public final static int secondary_text_disabled_material_light = 2131361858;
	public final static int switch_thumb_disabled_material_dark = 2131361835;
	public final static int switch_thumb_disabled_material_light = 2131361836;
	/**
	 * The switch_thumb_material pair is entries 114 and 115, far from the switch_thumb_normal pair
	 * (entries 41 and 42) declared just below. Fields that share a name prefix do not share an
	 * index range.
	 */
	public final static int switch_thumb_material_dark = 2131361906;
	public final static int switch_thumb_material_light = 2131361907;
	public final static int switch_thumb_normal_material_dark = 2131361833;
	public final static int switch_thumb_normal_material_light = 2131361834;
	public final static int wallet_bright_foreground_disabled_holo_light = 2131361807;
	public final static int wallet_bright_foreground_holo_dark = 2131361802;
	public final static int wallet_bright_foreground_holo_light = 2131361808;
	public final static int wallet_dim_foreground_disabled_holo_dark = 2131361804;
	public final static int wallet_dim_foreground_holo_dark = 2131361803;
	public final static int wallet_dim_foreground_inverse_disabled_holo_dark = 2131361806;
	public final static int wallet_dim_foreground_inverse_holo_dark = 2131361805;
	public final static int wallet_highlighted_text_holo_dark = 2131361812;
	public final static int wallet_highlighted_text_holo_light = 2131361811;
	public final static int wallet_hint_foreground_holo_dark = 2131361810;
	public final static int wallet_hint_foreground_holo_light = 2131361809;
	public final static int wallet_holo_blue_light = 2131361813;
	public final static int wallet_link_text_light = 2131361814;
	public final static int wallet_primary_text_holo_light = 2131361908;
	/**
	 * 2131361909 is 0x7F0A0075, entry 117, the highest value here. The span from entry 0 to entry
	 * 117 covers 118 indices, which equals the 118 fields this class declares.
	 */
	public final static int wallet_secondary_text_holo_dark = 2131361909;
}
