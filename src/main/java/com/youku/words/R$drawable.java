/*
 * Assigns each drawable resource name an Android resource ID made of package byte 0x7f, type byte
 * 0x02 and a 16-bit entry index, so views and code load drawables by ID. Many names come in sets
 * of a normal state, a selected or pressed state and a selector of the same stem, and in most sets
 * shown their IDs are consecutive. Blank lines only separate groups of names; only the values have
 * to match the app's resource table.
 */
package com.youku.words;

public final class R$drawable {
	/**
	 * The activation_btn trio takes entries 0, 1 and 2: normal at 0x7f020000, selected at
	 * 0x7f020001, then the selector at 0x7f020002, so the selector follows its two states.
	 */
	public static final int activation_btn_bg_rectangle_normal = 0x7f020000;
	public static final int activation_btn_bg_rectangle_selected = 0x7f020001;
	public static final int activation_btn_bg_rectangle_selector = 0x7f020002;

	public static final int activation_star_icon = 0x7f020003;
	/**
	 * The adv_point names take entries 0x04, 0x05 and 0x06 in the order listed.
	 */
	public static final int adv_point_bg = 0x7f020004;
	public static final int adv_point_checked = 0x7f020005;
	public static final int adv_point_nomal = 0x7f020006;

	public static final int app_logo = 0x7f020007;

	public static final int check_normal = 0x7f020008;
	public static final int check_selected = 0x7f020009;
	public static final int color = 0x7f02000a;
	public static final int common_btn_bg_rectangle_normal = 0x7f02000b;

	public static final int common_btn_bg_rectangle_selected = 0x7f02000c;

	public static final int common_btn_bg_rectangle_selector = 0x7f02000d;
	public static final int common_et_bg_rectangle_normal = 0x7f02000e;

	public static final int common_et_bg_rectangle_selected = 0x7f02000f;
	public static final int common_et_bg_rectangle_selector = 0x7f020010;
	public static final int common_text_bg_selector = 0x7f020011;
	public static final int common_toast_bg = 0x7f020012;

	/**
	 * The four crop__ drawables take entries 0x13 through 0x16, between common_toast_bg at 0x12
	 * and default_icon at 0x17.
	 */
	public static final int crop__divider = 0x7f020013; // crop
	public static final int crop__ic_cancel = 0x7f020014; // crop
	public static final int crop__ic_done = 0x7f020015; // crop
	public static final int crop__selectable_background = 0x7f020016; // crop
	public static final int default_icon = 0x7f020017;
	public static final int default_ptr_flip = 0x7f020018;
	public static final int default_ptr_rotate = 0x7f020019;
	public static final int divider = 0x7f02001a;
	public static final int divider_xu = 0x7f02001b;
	public static final int dynamic_item_reply_icon = 0x7f02001c;
	public static final int dynamic_time_bg = 0x7f02001d;
	public static final int flash_close = 0x7f02001e;
	public static final int flash_open = 0x7f02001f;
	/**
	 * guide_page_1 to guide_page_3 sit at 0x20, 0x21 and 0x22, so their index order matches the
	 * number in each name.
	 */
	public static final int guide_page_1 = 0x7f020020;
	public static final int guide_page_2 = 0x7f020021;
	public static final int guide_page_3 = 0x7f020022;
	public static final int home_core_bg_normal = 0x7f020023;
	public static final int home_core_bg_selected = 0x7f020024;
	public static final int home_core_divider = 0x7f020025;
	/**
	 * home_core_iv_selector is entry 0x26, after the two home_core background states at 0x23 and
	 * 0x24 and the divider at 0x25.
	 */
	public static final int home_core_iv_selector = 0x7f020026;
	public static final int home_core_saoyisao_icon = 0x7f020027;
	public static final int home_core_works_icon = 0x7f020028;
	public static final int home_dynamic_titlebar_bg = 0x7f020029;
	public static final int ic_launcher = 0x7f02002a;
	public static final int indicator_arrow = 0x7f02002b;
	public static final int indicator_bg_bottom = 0x7f02002c;
	public static final int indicator_bg_top = 0x7f02002d;
	public static final int list_empty_icon = 0x7f02002e;

	public static final int login_pswd_icon = 0x7f02002f;
	public static final int login_register_btn_normal = 0x7f020030;
	public static final int login_register_btn_normal_disable = 0x7f020031;
	public static final int login_register_btn_selected = 0x7f020032;
	public static final int login_register_btn_selector = 0x7f020033;
	public static final int login_username_icon = 0x7f020034;

	/**
	 * Each maintab_icon pair gives normal the lower ID and selected the next one: copybook
	 * 0x35/0x36, home 0x37/0x38, homework 0x39/0x3a, ta_dynamic 0x3b/0x3c.
	 */
	public static final int maintab_icon_copybook_normal = 0x7f020035;

	public static final int maintab_icon_copybook_selected = 0x7f020036;

	public static final int maintab_icon_home_normal = 0x7f020037;

	public static final int maintab_icon_home_selected = 0x7f020038;

	public static final int maintab_icon_homework_normal = 0x7f020039;

	public static final int maintab_icon_homework_selected = 0x7f02003a;

	public static final int maintab_icon_ta_dynamic_normal = 0x7f02003b;
	public static final int maintab_icon_ta_dynamic_selected = 0x7f02003c;
	public static final int maintab_icon_wish = 0x7f02003d;

	public static final int maintab_toolbar_bg = 0x7f02003e;

	/**
	 * The md_ set spans 0x3f to 0x46, and md_thumb at 0x46 comes after the five switch-thumb state
	 * entries from 0x41 to 0x45.
	 */
	public static final int md_back_off = 0x7f02003f;
	public static final int md_back_on = 0x7f020040;
	public static final int md_switch_thumb_disable = 0x7f020041;
	public static final int md_switch_thumb_off_normal = 0x7f020042;
	public static final int md_switch_thumb_off_pressed = 0x7f020043;
	public static final int md_switch_thumb_on_normal = 0x7f020044;
	public static final int md_switch_thumb_on_pressed = 0x7f020045;
	public static final int md_thumb = 0x7f020046;
	public static final int mediacontroller_btn_bg = 0x7f020047;
	public static final int mediacontroller_pause = 0x7f020048;
	public static final int mediacontroller_play = 0x7f020049;
	public static final int no_network_icon = 0x7f02004a;
	public static final int overlay_foreground_cb_selector = 0x7f02004b;
	public static final int overlay_foreground_item_bg_rectangle_normal = 0x7f02004c;
	public static final int overlay_foreground_item_bg_rectangle_selected = 0x7f02004d;
	public static final int overlay_foreground_item_bg_selector = 0x7f02004e;
	public static final int overlay_help_icon = 0x7f02004f;
	public static final int overlay_photo_choose_bg = 0x7f020050;
	public static final int overlay_photo_use_icon = 0x7f020051;
	/**
	 * The overlay_pic icons come in disable/enable pairs with disable first: album 0x52/0x53,
	 * network 0x54/0x55, reset_fg 0x56/0x57.
	 */
	public static final int overlay_pic_album_disable_icon = 0x7f020052;
	public static final int overlay_pic_album_enable_icon = 0x7f020053;
	public static final int overlay_pic_network_disable_icon = 0x7f020054;
	public static final int overlay_pic_network_enable_icon = 0x7f020055;
	public static final int overlay_pic_reset_fg_disable_icon = 0x7f020056;
	public static final int overlay_pic_reset_fg_enable_icon = 0x7f020057;
	public static final int photo_overlay_foreground_icon = 0x7f020058;

	public static final int progressbar_drawable = 0x7f020059;

	public static final int save = 0x7f02005a;

	public static final int scan_line = 0x7f02005b;

	/**
	 * The share_ entries run from 0x5c to 0x61, with both selectors first and then each checked
	 * icon just before its normal icon.
	 */
	public static final int share_weixin_cb_selector = 0x7f02005c;
	public static final int share_weixin_comments_cb_selector = 0x7f02005d;
	public static final int share_weixin_comments_icon_checked = 0x7f02005e;
	public static final int share_weixin_comments_icon_normal = 0x7f02005f;
	public static final int share_weixin_icon_checked = 0x7f020060;
	public static final int share_weixin_icon_normal = 0x7f020061;
	public static final int splash = 0x7f020062;
	public static final int ta_dynamic_header_icon = 0x7f020063;

	/**
	 * The four tab_ button entries run from 0x64 to 0x67 in the same copybook, home, homework,
	 * ta_dynamic order as the maintab_icon pairs.
	 */
	public static final int tab_copybook_btn = 0x7f020064;

	public static final int tab_home_btn = 0x7f020065;

	public static final int tab_homework_btn = 0x7f020066;
	public static final int tab_ta_dynamic_btn = 0x7f020067;
	public static final int tips_btn_bg_rectangle_normal = 0x7f020068;
	public static final int tips_btn_bg_rectangle_selected = 0x7f020069;
	public static final int tips_btn_bg_rectangle_selector = 0x7f02006a;
	public static final int tips_icon = 0x7f02006b;
	public static final int valid_code_btn_normal = 0x7f02006c;

	public static final int valid_code_btn_selected = 0x7f02006d;

	public static final int valid_code_btn_selector = 0x7f02006e;

	public static final int video_brightness_bg = 0x7f02006f;
	/**
	 * The pause and play selectors at 0x70 and 0x71 come before the pause and play state entries
	 * at 0x74 to 0x77.
	 */
	public static final int video_btn_pause_selector = 0x7f020070;
	public static final int video_btn_play_selector = 0x7f020071;
	public static final int video_num_bg = 0x7f020072;
	public static final int video_num_front = 0x7f020073;
	public static final int video_pause_btn_normal = 0x7f020074;
	public static final int video_pause_btn_selected = 0x7f020075;
	public static final int video_play_btn_normal = 0x7f020076;
	public static final int video_play_btn_selected = 0x7f020077;
	public static final int video_seekbar = 0x7f020078;
	public static final int video_seekbar_thumb = 0x7f020079;
	public static final int video_volumn_bg = 0x7f02007a;

	/**
	 * vpi__tab_indicator, with two underscores, is entry 0x7b and is a separate name from the
	 * single-underscore vpi_tab_indicator_ entries at 0x7c to 0x7e.
	 */
	public static final int vpi__tab_indicator = 0x7f02007b;

	public static final int vpi_tab_indicator_normal = 0x7f02007c;
	public static final int vpi_tab_indicator_selected = 0x7f02007d;
	public static final int vpi_tab_indicator_tv_selector = 0x7f02007e;
	
	/**
	 * watermark starts the final run at 0x7f, and each name after it counts up by one to 0x8d.
	 */
	public static final int watermark = 0x7f02007f;
	public static final int wish_add_pic_add_icon = 0x7f020080;
	public static final int wish_add_pic_item_selector = 0x7f020081;
	public static final int words_item_bg = 0x7f020082;
	public static final int words_item_selector = 0x7f020083;
	public static final int words_video_btn_stretch_selector = 0x7f020084;
	public static final int words_video_stretch_focused = 0x7f020085;
	public static final int words_video_stretch_normal = 0x7f020086;
	public static final int works_add_help = 0x7f020087;
	public static final int works_detail_bg = 0x7f020088;
	public static final int works_item_me_bg = 0x7f020089;
	public static final int works_item_ta_bg = 0x7f02008a;
	public static final int works_take_photo_bg = 0x7f02008b;
	public static final int works_time_moon_icon = 0x7f02008c;
	/**
	 * works_time_sun_icon at 0x7f02008d is entry 141, the largest drawable index in this class.
	 */
	public static final int works_time_sun_icon = 0x7f02008d;
}
