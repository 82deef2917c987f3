/*
 * Holds one public int constant per drawable resource: the Android resource ID a caller passes to
 * APIs such as Resources.getDrawable or View.setBackgroundResource to get an image, shape or state
 * list. The class has no methods or state. Each field is a static final compile-time constant, so
 * its value is copied into every class that uses it and only changes there after that class is
 * recompiled. Unlike the other resource classes here, values mostly rise by one in declaration
 * order, with a single field out of sequence. Several names come in parallel black/light and
 * simple_black/simple_light sets, so code that switches between those sets needs one ID per set
 * for each element.
 */
package com.beldazo.android.player_jb;

/**
 * Final and made only of static fields; nothing is instantiated.
 */
public final class R$drawable {
	/**
	 * 2130837504 is 0x7F020000: package byte 0x7F, type byte 0x02 shared by every drawable here,
	 * and entry index 0, the lowest value in the class. Each following field is one higher until
	 * the sequence break further down.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2130837504;
	public final static int abc_btn_borderless_material = 2130837505;
	public final static int abc_btn_check_material = 2130837506;
	/**
	 * Animation-frame-style names such as _000 and _015 are separate resources with consecutive
	 * indices 3 and 4. Code that wants one of them references that field; the numbers in the names
	 * are not offsets to add.
	 */
	public final static int abc_btn_check_to_on_mtrl_000 = 2130837507;
	public final static int abc_btn_check_to_on_mtrl_015 = 2130837508;
	public final static int abc_btn_default_mtrl_shape = 2130837509;
	public final static int abc_btn_radio_material = 2130837510;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2130837511;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2130837512;
	public final static int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
	public final static int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
	/**
	 * The _00001 and _00012 variants are entries 11 and 12. The digits in the names do not match
	 * the index gap of 1.
	 */
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
	public final static int abc_cab_background_internal_bg = 2130837517;
	public final static int abc_cab_background_top_material = 2130837518;
	public final static int abc_cab_background_top_mtrl_alpha = 2130837519;
	public final static int abc_dialog_material_background_dark = 2130837520;
	public final static int abc_dialog_material_background_light = 2130837521;
	public final static int abc_edit_text_material = 2130837522;
	public final static int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
	public final static int abc_ic_clear_mtrl_alpha = 2130837524;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
	public final static int abc_ic_go_search_api_mtrl_alpha = 2130837526;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
	public final static int abc_ic_menu_cut_mtrl_alpha = 2130837528;
	public final static int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
	public final static int abc_ic_menu_share_mtrl_alpha = 2130837532;
	public final static int abc_ic_search_api_mtrl_alpha = 2130837533;
	public final static int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
	public final static int abc_item_background_holo_dark = 2130837535;
	public final static int abc_item_background_holo_light = 2130837536;
	public final static int abc_list_divider_mtrl_alpha = 2130837537;
	public final static int abc_list_focused_holo = 2130837538;
	public final static int abc_list_longpressed_holo = 2130837539;
	public final static int abc_list_pressed_holo_dark = 2130837540;
	public final static int abc_list_pressed_holo_light = 2130837541;
	public final static int abc_list_selector_background_transition_holo_dark = 2130837542;
	public final static int abc_list_selector_background_transition_holo_light = 2130837543;
	public final static int abc_list_selector_disabled_holo_dark = 2130837544;
	public final static int abc_list_selector_disabled_holo_light = 2130837545;
	public final static int abc_list_selector_holo_dark = 2130837546;
	public final static int abc_list_selector_holo_light = 2130837547;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
	public final static int abc_popup_background_mtrl_mult = 2130837549;
	public final static int abc_ratingbar_full_material = 2130837550;
	public final static int abc_spinner_mtrl_am_alpha = 2130837551;
	public final static int abc_spinner_textfield_background_material = 2130837552;
	public final static int abc_switch_thumb_material = 2130837553;
	public final static int abc_switch_track_mtrl_alpha = 2130837554;
	public final static int abc_tab_indicator_material = 2130837555;
	public final static int abc_tab_indicator_mtrl_alpha = 2130837556;
	public final static int abc_text_cursor_mtrl_alpha = 2130837557;
	public final static int abc_textfield_activated_mtrl_alpha = 2130837558;
	public final static int abc_textfield_default_mtrl_alpha = 2130837559;
	public final static int abc_textfield_search_activated_mtrl_alpha = 2130837560;
	public final static int abc_textfield_search_default_mtrl_alpha = 2130837561;
	public final static int abc_textfield_search_material = 2130837562;
	/**
	 * 2130837563 is entry 59 (0x3B) under type 0x02 (2130837504 + 59). It is a worked case of the
	 * rule that, up to the break below, the entry equals the field's zero-based position in the
	 * list.
	 */
	public final static int album = 2130837563;
	public final static int albumart_unknown = 2130837564;
	public final static int artist = 2130837565;
	public final static int bad_item = 2130837566;
	public final static int banner_ad_border = 2130837567;
	/**
	 * The black_ set here (btn, tbtn, tbtnbase) matches the light_ set as entries 131 to 133. The
	 * simple_black_ and simple_light_ sets match it as entries 154 to 159. A change to one set's
	 * IDs does not move the others.
	 */
	public final static int black_btn = 2130837568;
	public final static int black_tbtn = 2130837569;
	public final static int black_tbtnbase = 2130837570;
	public final static int black_theme_textcolor = 2130837571;
	/**
	 * The five cast notification IDs run from entry 68 to 72 in name order; _connecting and _on
	 * are separate entries rather than states of one drawable.
	 */
	public final static int cast_ic_notification_0 = 2130837572;
	public final static int cast_ic_notification_1 = 2130837573;
	public final static int cast_ic_notification_2 = 2130837574;
	public final static int cast_ic_notification_connecting = 2130837575;
	public final static int cast_ic_notification_on = 2130837576;
	public final static int common_full_open_on_phone = 2130837577;
	public final static int common_ic_googleplayservices = 2130837578;
	public final static int common_signin_btn_icon_dark = 2130837579;
	public final static int common_signin_btn_icon_disabled_dark = 2130837580;
	public final static int common_signin_btn_icon_disabled_focus_dark = 2130837581;
	public final static int common_signin_btn_icon_disabled_focus_light = 2130837582;
	public final static int common_signin_btn_icon_disabled_light = 2130837583;
	public final static int common_signin_btn_icon_focus_dark = 2130837584;
	public final static int common_signin_btn_icon_focus_light = 2130837585;
	public final static int common_signin_btn_icon_light = 2130837586;
	public final static int common_signin_btn_icon_normal_dark = 2130837587;
	public final static int common_signin_btn_icon_normal_light = 2130837588;
	public final static int common_signin_btn_icon_pressed_dark = 2130837589;
	public final static int common_signin_btn_icon_pressed_light = 2130837590;
	public final static int common_signin_btn_text_dark = 2130837591;
	public final static int common_signin_btn_text_disabled_dark = 2130837592;
	public final static int common_signin_btn_text_disabled_focus_dark = 2130837593;
	public final static int common_signin_btn_text_disabled_focus_light = 2130837594;
	public final static int common_signin_btn_text_disabled_light = 2130837595;
	public final static int common_signin_btn_text_focus_dark = 2130837596;
	public final static int common_signin_btn_text_focus_light = 2130837597;
	public final static int common_signin_btn_text_light = 2130837598;
	public final static int common_signin_btn_text_normal_dark = 2130837599;
	public final static int common_signin_btn_text_normal_light = 2130837600;
	public final static int common_signin_btn_text_pressed_dark = 2130837601;
	public final static int common_signin_btn_text_pressed_light = 2130837602;
	public final static int dialog_list_item_background_black = 2130837603;
	public final static int dialog_list_item_background_light = 2130837604;
	public final static int drawer_ad_border = 2130837605;
	public final static int drawer_shadow = 2130837606;
	public final static int folder = 2130837607;
	public final static int genre = 2130837608;
	public final static int grabber = 2130837609;
	public final static int ic_action_content_new = 2130837610;
	public final static int ic_action_content_new_light = 2130837611;
	public final static int ic_action_edit = 2130837612;
	public final static int ic_action_edit_light = 2130837613;
	public final static int ic_action_search = 2130837614;
	public final static int ic_action_search_light = 2130837615;
	public final static int ic_action_shuffle = 2130837616;
	public final static int ic_action_shuffle_light = 2130837617;
	public final static int ic_action_view_as_list = 2130837618;
	public final static int ic_action_view_as_list_light = 2130837619;
	public final static int ic_drawer = 2130837620;
	/**
	 * Entry 117 (2130837621 − 2130837504).
	 */
	public final static int ic_launcher = 2130837621;
	public final static int ic_plusone_medium_off_client = 2130837622;
	public final static int ic_plusone_small_off_client = 2130837623;
	public final static int ic_plusone_standard_off_client = 2130837624;
	public final static int ic_plusone_tall_off_client = 2130837625;
	public final static int ic_popup_selected_add_bookmark = 2130837626;
	public final static int ic_popup_selected_bookmark = 2130837627;
	public final static int ic_popup_selected_history = 2130837628;
	public final static int ic_popup_selected_info = 2130837629;
	public final static int ic_popup_selected_search = 2130837630;
	public final static int ic_popup_unselected_add_bookmark = 2130837631;
	public final static int ic_popup_unselected_bookmark = 2130837632;
	public final static int ic_popup_unselected_history = 2130837633;
	public final static int ic_popup_unselected_info = 2130837634;
	public final static int ic_popup_unselected_search = 2130837635;
	public final static int indicator = 2130837636;
	public final static int light_btn = 2130837637;
	public final static int light_tbtn = 2130837638;
	public final static int light_tbtnbase = 2130837639;
	public final static int light_theme_textcolor = 2130837640;
	/**
	 * Entry 137. The next declared field breaks the one-per-line sequence, and the field after it,
	 * playlists, continues at entry 138.
	 */
	public final static int notif_btn_background = 2130837641;
	/**
	 * 2130837681 is entry 177, the highest drawable index, although the field is declared in the
	 * middle of the list. Code must not assume drawable IDs follow declaration order, even though
	 * nearly all of them do.
	 */
	public final static int notification_template_icon_bg = 2130837681;
	public final static int playlists = 2130837642;
	public final static int popup_window_menu_item_background_black = 2130837643;
	public final static int popup_window_menu_item_background_light = 2130837644;
	public final static int powered_by_google_dark = 2130837645;
	public final static int powered_by_google_light = 2130837646;
	/**
	 * Six repeat icons, entries 143 to 148, each a separate resource. Suffixes like _1 and _md2
	 * pick different images, and code that shows repeat state has to choose between these fields
	 * itself.
	 */
	public final static int repeat_off = 2130837647;
	public final static int repeat_off_1 = 2130837648;
	public final static int repeat_on = 2130837649;
	public final static int repeat_on_1 = 2130837650;
	public final static int repeat_on_1_md2 = 2130837651;
	public final static int repeat_on_md2 = 2130837652;
	/**
	 * The plain and _md seekbar and thumb entries are separate IDs, so switching style means
	 * swapping the field used, not adjusting a value.
	 */
	public final static int seekbar = 2130837653;
	public final static int seekbar_md = 2130837654;
	public final static int shuffle_off = 2130837655;
	public final static int shuffle_on = 2130837656;
	public final static int shuffle_on_md2 = 2130837657;
	public final static int simple_black_btn = 2130837658;
	public final static int simple_black_tbtn = 2130837659;
	public final static int simple_black_tbtnbase = 2130837660;
	public final static int simple_light_btn = 2130837661;
	public final static int simple_light_tbtn = 2130837662;
	public final static int simple_light_tbtnbase = 2130837663;
	public final static int song = 2130837664;
	public final static int songs = 2130837665;
	public final static int thumb = 2130837666;
	public final static int thumb_md = 2130837667;
	public final static int thumbskin = 2130837668;
	public final static int thumbskin_focus = 2130837669;
	public final static int thumbskin_focus_md = 2130837670;
	public final static int thumbskin_md = 2130837671;
	/**
	 * The toast background pair, entries 168 and 169, is adjacent and in name order, like most
	 * black/light pairs in this class.
	 */
	public final static int toast_background_black = 2130837672;
	public final static int toast_background_light = 2130837673;
	public final static int up = 2130837674;
	public final static int volume = 2130837675;
	/**
	 * The two widget backgrounds are entries 172 and 173. Their _01 and _02 suffixes do not equal
	 * their indices.
	 */
	public final static int widget_background_01 = 2130837676;
	public final static int widget_background_02 = 2130837677;
	public final static int widget_black_btn = 2130837678;
	public final static int widget_black_edt = 2130837679;
	/**
	 * Entry 176, the last field declared but not the highest ID, because
	 * notification_template_icon_bg holds 177. Together the 178 fields cover indices 0 through
	 * 177.
	 */
	public final static int widget_white_tv = 2130837680;
}
