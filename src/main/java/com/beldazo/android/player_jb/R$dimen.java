/*
 * Holds one public int constant per dimension resource: the Android resource ID passed to APIs
 * such as Resources.getDimension or getDimensionPixelSize. The field is only the key; the actual
 * size is looked up from resources at run time for the current configuration, so the same ID can
 * yield different pixel values on different devices. There are no methods or shared state. As
 * static final compile-time constants, the values are copied into each reading class, so an edit
 * here only takes effect for readers that are rebuilt with it.
 */
package com.beldazo.android.player_jb;

/**
 * Final, with only static fields; callers reference the constants and never create an instance.
 */
public final class R$dimen {
	/**
	 * 2131558440 is 0x7F0D0028: package byte 0x7F, type byte 0x0D shared by all dimensions here,
	 * and entry index 0x28 = 40 (2131558400 + 40).
	 */
	public final static int abc_action_bar_content_inset_material = 2131558440;
	public final static int abc_action_bar_default_height_material = 2131558438;
	public final static int abc_action_bar_default_padding_material = 2131558439;
	public final static int abc_action_bar_icon_vertical_padding_material = 2131558443;
	public final static int abc_action_bar_navigation_padding_start_material = 2131558441;
	public final static int abc_action_bar_overflow_padding_end_material = 2131558442;
	public final static int abc_action_bar_overflow_padding_start_material = 2131558447;
	public final static int abc_action_bar_progress_bar_size = 2131558405;
	public final static int abc_action_bar_stacked_max_height = 2131558404;
	public final static int abc_action_bar_stacked_tab_max_width = 2131558403;
	public final static int abc_action_bar_subtitle_bottom_margin_material = 2131558445;
	public final static int abc_action_bar_subtitle_top_margin_material = 2131558444;
	public final static int abc_action_button_min_height_material = 2131558450;
	public final static int abc_action_button_min_width_material = 2131558449;
	public final static int abc_action_button_min_width_overflow_material = 2131558448;
	/**
	 * Entries in this class are not in name order; this one is entry 29 while its neighbours are
	 * entries 40 and 17. A field's ID has to be read from the field, not inferred from the list.
	 */
	public final static int abc_alert_dialog_button_bar_height = 2131558429;
	public final static int abc_button_inset_horizontal_material = 2131558417;
	public final static int abc_button_inset_vertical_material = 2131558416;
	public final static int abc_button_padding_horizontal_material = 2131558419;
	public final static int abc_button_padding_vertical_material = 2131558418;
	public final static int abc_config_prefDialogWidth = 2131558402;
	public final static int abc_control_corner_material = 2131558422;
	public final static int abc_control_inset_material = 2131558420;
	public final static int abc_control_padding_material = 2131558421;
	public final static int abc_dialog_list_padding_vertical_material = 2131558430;
	public final static int abc_dialog_min_width_major = 2131558431;
	public final static int abc_dialog_min_width_minor = 2131558432;
	public final static int abc_dialog_padding_material = 2131558427;
	public final static int abc_dialog_padding_top_material = 2131558428;
	/**
	 * Entry 68, the highest index here, with the light variant below it at 67. This class treats
	 * it like any other dimension ID, and what kind of value the resource holds is decided by the
	 * resource, not by this field.
	 */
	public final static int abc_disabled_alpha_material_dark = 2131558468;
	public final static int abc_disabled_alpha_material_light = 2131558467;
	public final static int abc_dropdownitem_icon_width = 2131558411;
	public final static int abc_dropdownitem_text_padding_left = 2131558409;
	public final static int abc_dropdownitem_text_padding_right = 2131558410;
	public final static int abc_edit_text_inset_bottom_material = 2131558425;
	public final static int abc_edit_text_inset_horizontal_material = 2131558423;
	public final static int abc_edit_text_inset_top_material = 2131558424;
	public final static int abc_floating_window_z = 2131558466;
	public final static int abc_list_item_padding_horizontal_material = 2131558446;
	public final static int abc_panel_menu_list_width = 2131558406;
	public final static int abc_search_view_preferred_width = 2131558408;
	public final static int abc_search_view_text_min_width = 2131558407;
	public final static int abc_switch_padding = 2131558426;
	public final static int abc_text_size_body_1_material = 2131558460;
	public final static int abc_text_size_body_2_material = 2131558459;
	public final static int abc_text_size_button_material = 2131558462;
	public final static int abc_text_size_caption_material = 2131558461;
	public final static int abc_text_size_display_1_material = 2131558454;
	public final static int abc_text_size_display_2_material = 2131558453;
	public final static int abc_text_size_display_3_material = 2131558452;
	public final static int abc_text_size_display_4_material = 2131558451;
	public final static int abc_text_size_headline_material = 2131558455;
	public final static int abc_text_size_large_material = 2131558463;
	public final static int abc_text_size_medium_material = 2131558464;
	public final static int abc_text_size_menu_material = 2131558458;
	public final static int abc_text_size_small_material = 2131558465;
	public final static int abc_text_size_subhead_material = 2131558457;
	public final static int abc_text_size_subtitle_material_toolbar = 2131558437;
	public final static int abc_text_size_title_material = 2131558456;
	public final static int abc_text_size_title_material_toolbar = 2131558436;
	/**
	 * The four fixed dialog sizes are entries 14, 15, 12 and 13, so both width IDs come before
	 * both height IDs in index order, the reverse of declaration order.
	 */
	public final static int dialog_fixed_height_major = 2131558414;
	public final static int dialog_fixed_height_minor = 2131558415;
	public final static int dialog_fixed_width_major = 2131558412;
	public final static int dialog_fixed_width_minor = 2131558413;
	public final static int disabled_alpha_material_dark = 2131558401;
	/**
	 * 2131558400 is 0x7F0D0000, entry 0, the lowest dimension ID. With entry 68 as the highest,
	 * the indices span 69 values, which equals the 69 fields declared.
	 */
	public final static int disabled_alpha_material_light = 2131558400;
	/**
	 * Height is entry 34 and width is entry 33, so within this pair the later-declared field has
	 * the smaller ID.
	 */
	public final static int notification_large_icon_height = 2131558434;
	public final static int notification_large_icon_width = 2131558433;
	public final static int notification_subtext_size = 2131558435;
}
