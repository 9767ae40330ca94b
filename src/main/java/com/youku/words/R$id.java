/*
 * Holds the integer IDs of the app's views and of other id-type resources as compile-time
 * constants. They are grouped by screen under the section markers, not sorted by value. Every
 * value starts with 0x7f06. Under the Android resource ID layout (package byte, type byte, 16-bit
 * entry index), that puts them all in one type, differing only in the low 16 bits, which run from
 * 0x0000 to 0x0126 here. The class has no state or methods, and its fields are final, so they can
 * only be read.
 */
package com.youku.words;

/**
 * Each field is a static final int with a constant initializer, so Java copies the number into
 * every class that reads it when that class is compiled. Changing a value here therefore reaches
 * those readers only after they are rebuilt.
 */
public final class R$id {
	/**
	 * At 0x7f060126 (entry 0x126, i.e. 294), this is the largest value in the class, so the
	 * entries used here span 0x7f060000 to 0x7f060126. Values must stay distinct, since two equal
	 * constants used as case labels in one switch would not compile.
	 */
	public static final int action_settings = 0x7f060126;
	/**=============大图展示 开始==================*/
	public static final int album_show_rl_titlebar = 0x7f06002f;
	public static final int album_tv_count = 0x7f060030;
	/**
	 * The order of fields in the file does not follow their values. Here album_view_pager (0x2e)
	 * is the lowest of the three album IDs, ahead of album_show_rl_titlebar (0x2f) and
	 * album_tv_count (0x30).
	 */
	public static final int album_view_pager = 0x7f06002e;
	/**=============大图展示 结束==================*/
	public static final int changing = 0x7f06000c;
	/**
	 * Entry 0x1f, directly after bottom (0x1e) and directly before activation_ll_titlebar (0x20),
	 * although these fields are far apart in the file.
	 */
	public static final int top = 0x7f06001f;
	/**=============登录与激活 开始==================*/
	public static final int activation_et_content = 0x7f060021;
	/**
	 * The activation IDs form the unbroken run 0x20 to 0x2d, 14 entries. In value order, the three
	 * dividers (0x22, 0x26, 0x2a) each separate a group of three IDs: sex tips, switch and text
	 * (0x23 to 0x25), then pair tips, switch and text (0x27 to 0x29).
	 */
	public static final int activation_iv_divider_1 = 0x7f060022;
	public static final int activation_iv_divider_2 = 0x7f060026;
	public static final int activation_iv_divider_3 = 0x7f06002a;
	public static final int activation_ll_titlebar = 0x7f060020;
	public static final int activation_sbtn_pair = 0x7f060028;
	public static final int activation_sbtn_sex = 0x7f060024;
	public static final int activation_tv_pair_text = 0x7f060029;
	public static final int activation_tv_pair_tips = 0x7f060027;
	public static final int activation_tv_sex_text = 0x7f060025;
	public static final int activation_tv_sex_tips = 0x7f060023;
	public static final int activation_btn_commit = 0x7f06002b;
	public static final int activation_tv_tips_1 = 0x7f06002c;
	public static final int activation_tv_tips_2 = 0x7f06002d;
	/**
	 * Listed with the activation IDs, but its entry 0x62 falls inside the home run, between
	 * home_ll_adv_bottom (0x61) and home_ll_adv_bottom_container (0x63).
	 */
	public static final int adv_pager_item_tv_desc = 0x7f060062;
	/**=============登录与激活 结束==================*/
	
	public static final int always = 0x7f06000d;
	/**
	 * Entry 0x12 sits inside the run of decode and encode values, between decode (0x11) and
	 * decode_failed (0x13).
	 */
	public static final int auto_focus = 0x7f060012;
	public static final int battery_level = 0x7f060099;
	public static final int both = 0x7f060006;
	public static final int bottom = 0x7f06001e;
	/**
	 * In value order these three buttons run cancel 0x3f, save 0x40, done 0x41. They come right
	 * after crop_image (0x3e) and before dialog_tv_msg (0x42).
	 */
	public static final int btn_cancel = 0x7f06003f;
	public static final int btn_done = 0x7f060041;
	public static final int btn_save = 0x7f060040;
	
	/**=============图片拍摄 开始==================*/
	public static final int capture_iv_show = 0x7f060039;
	/**
	 * The capture IDs fill 0x34 to 0x3a without gaps: preview 0x34, viewfinder 0x35, tips 0x36,
	 * disable tips 0x37, titlebar 0x38, image 0x39, text 0x3a. The two common_toast IDs continue
	 * at 0x3b and 0x3c.
	 */
	public static final int capture_rl_titlebar = 0x7f060038;
	public static final int capture_sv_preview_view = 0x7f060034;
	public static final int capture_viewfinder_view = 0x7f060035;
	public static final int capture_tv_disable_tips = 0x7f060037;
	public static final int capture_tv_tips = 0x7f060036;
	public static final int capture_tv_text = 0x7f06003a;
	public static final int common_toast_iv_icon = 0x7f06003b;
	public static final int common_toast_tv_tips = 0x7f06003c;
	/**
	 * Entry 0x59 lies in the dynamic run, between dynamic_list_header_iv_show (0x58) and
	 * dynamic_review_item_tv_content (0x5a).
	 */
	public static final int common_list_item_fl_left = 0x7f060059;
	/**=============图片拍摄 结束==================*/
	public static final int content = 0x7f06008b;
	/**
	 * Entry 0x0b, between rotate (0x0a) and changing (0x0c).
	 */
	public static final int flip = 0x7f06000b;
	/**
	 * Entry 0xf8 stands apart from the other copybook IDs. The three word entries below use 0x113
	 * to 0x115, just after mediacontroller_rl_control (0x112).
	 */
	public static final int copybook_tv_desc = 0x7f0600f8;
	
	public static final int copybook_tv_word_desc = 0x7f060114;
	public static final int copybook_tv_word_name = 0x7f060113;
	public static final int copybook_wv_word_desc = 0x7f060115;
	/**=============图片裁剪 开始==================*/
	public static final int crop_image = 0x7f06003e;
	/**
	 * crop_rl_root (0x3d) comes one entry before crop_image (0x3e).
	 */
	public static final int crop_rl_root = 0x7f06003d;
	/**=============图片裁剪 结束==================*/
	public static final int date_time = 0x7f060098;
	/**
	 * These message-like names share the id type with the views, so each still needs its own
	 * entry. Together with msg_success and msg_fails they fill 0x0f to 0x1a: msg 0x0f and 0x10,
	 * decode 0x11, auto_focus 0x12, decode results 0x13 and 0x14, encode results 0x15 and 0x16,
	 * then launch_product_query, quit, restart_preview and return_scan_result at 0x17 to 0x1a.
	 */
	public static final int decode = 0x7f060011;
	public static final int decode_failed = 0x7f060013;
	public static final int decode_succeeded = 0x7f060014;
	/**
	 * Entry 0x03. With pullFromStart, pullFromEnd, both, manualOnly, pullDownFromTop and
	 * pullUpFromBottom it fills 0x03 to 0x09, just above gridview, webview and scrollview at 0x00
	 * to 0x02.
	 */
	public static final int disabled = 0x7f060003;
	/**=============自定义对话框 开始==================*/
	public static final int dialog_btn_left = 0x7f060045;
	/**
	 * The dialog IDs fill 0x42 to 0x47. In value order: message 0x42, top divider 0x43, button row
	 * 0x44, left button 0x45, bottom divider 0x46, right button 0x47.
	 */
	public static final int dialog_btn_right = 0x7f060047;
	public static final int dialog_divider_iv_bottom = 0x7f060046;
	public static final int dialog_divider_iv_top = 0x7f060043;
	public static final int dialog_ll_btns = 0x7f060044;
	public static final int dialog_tv_msg = 0x7f060042;
	/**
	 * Placed with the dialog IDs, but entries 0x4b and 0x4d (tv_desc) sit in the dynamic run,
	 * which starts at dynamic_ll_all (0x48).
	 */
	public static final int dynamic_item_fl_left = 0x7f06004b;
	public static final int dynamic_item_tv_desc = 0x7f06004d;
	/**=============自定义对话框 结束==================*/
	
	/**=============我的动态 开始==================*/
	public static final int dynamic_ll_all = 0x7f060048;
	public static final int ta_dynamic_ll_loading = 0x7f060049;
	public static final int dynamic_listview = 0x7f06004a;
	public static final int dynamic_item_tv_time = 0x7f06004c;
	public static final int dynamic_item_iv_show = 0x7f06004e;
	public static final int dynamic_item_iv_review = 0x7f06004f;
	public static final int dynamic_item_iv_delete = 0x7f060050;
	public static final int dynamic_item_lv_container = 0x7f060051;
	public static final int dynamic_item_tv_time_detail = 0x7f060052;
	public static final int dynamic_item_tv_delete = 0x7f060053;
	public static final int dynamic_item_words_rl_parent = 0x7f060054;
	public static final int dynamic_item_fr_thumb = 0x7f060055;
	public static final int dynamic_item_works_iv_bg = 0x7f060056;
	public static final int dynamic_list_header_ll_header = 0x7f060057;
	public static final int dynamic_list_header_iv_show = 0x7f060058;
	public static final int dynamic_review_item_iv_show = 0x7f06005b;
	public static final int dynamic_review_item_tv_content = 0x7f06005a;
	/**
	 * Entry 0xa3 lies far from the rest of the dynamic run (0x48 to 0x5b), between
	 * operation_volume_brightness (0xa2) and error_rl (0xa4).
	 */
	public static final int dynamic_ll_loading = 0x7f0600a3;
	/**=============我的动态 结束==================*/
	
	public static final int viewpager = 0x7f0600ea;
	/**
	 * gridview holds 0x7f060000, entry zero and the lowest value in the class.
	 */
	public static final int gridview = 0x7f060000;
	
	/**=============首页 开始==================*/
	public static final int home_gv_share_words = 0x7f06006b;
	public static final int home_gv_ta_wishes = 0x7f060071;
	public static final int home_gv_ta_works = 0x7f060076;
	public static final int home_rl_core = 0x7f060064;
	/**
	 * The home IDs span 0x5c (this titlebar) to 0x78 (home_tv_ta_work_empty_tips) and include
	 * adv_pager_item_tv_desc at 0x62.
	 */
	public static final int home_rl_titlebar = 0x7f06005c;
	public static final int home_rl_ta_wishes_top = 0x7f06006f;
	public static final int home_rl_ta_works_top = 0x7f060074;
	public static final int home_sv_content = 0x7f06005e;
	public static final int home_viewpager = 0x7f060060;
	public static final int home_tv_ta_wish_empty_tips = 0x7f060073;
	public static final int home_tv_ta_wishes_more = 0x7f060070;
	public static final int home_tv_ta_work_empty_tips = 0x7f060078;
	public static final int home_tv_ta_works_more = 0x7f060075;
	public static final int home_tv_words_share_empty_tips = 0x7f06006d;
	public static final int home_fl_add_works = 0x7f060068;
	public static final int home_fl_adv = 0x7f06005f;
	public static final int home_fl_saoyisao = 0x7f060065;
	public static final int home_iv_add_works = 0x7f060069;
	public static final int home_iv_core_divider = 0x7f060067;
	public static final int home_iv_saoyisao = 0x7f060066;
	public static final int home_ll_loading = 0x7f06005d;
	public static final int home_ll_share_words_empty_tips = 0x7f06006c;
	public static final int home_ll_ta_share_words = 0x7f06006a;
	public static final int home_ll_ta_wish = 0x7f06006e;
	public static final int home_ll_ta_wish_empty_tips = 0x7f060072;
	public static final int home_ll_ta_works_empty_tips = 0x7f060077;
	public static final int home_ll_adv_bottom = 0x7f060061;
	public static final int home_ll_adv_bottom_container = 0x7f060063;
	/**=============首页 结束==================*/
	
	public static final int imageview = 0x7f060094;
	/**
	 * imageview 0x94, mediacontroller 0x95 and info_panel 0x96 start a run that continues through
	 * the mediacontroller_ and status fields up to mediacontroller_iv_video_mode (0xa0). The two
	 * later mediacontroller IDs, ll_info and rl_control, sit far away at 0x111 and 0x112.
	 */
	public static final int info_panel = 0x7f060096;
	public static final int mediacontroller = 0x7f060095;
	public static final int mediacontroller_time_current = 0x7f06009e;
	public static final int launch_product_query = 0x7f060017;
	/**
	 * The course video IDs fill 0xff to 0x105. The surface (0xff) is the lowest even though
	 * ll_bottom (0x100) is listed first.
	 */
	public static final int course_video_ll_bottom = 0x7f060100;
	public static final int course_video_surface = 0x7f0600ff;
	public static final int course_video_play_pause = 0x7f060101;
	public static final int course_video_seekbar = 0x7f060102;
	public static final int course_video_ll_times = 0x7f060103;
	public static final int course_video_time_current = 0x7f060104;
	public static final int course_video_time_total = 0x7f060105;
	/**
	 * The empty-list and loading IDs fill 0x79 to 0x80. list_empty_rl, declared near the end of
	 * the file, is 0x79; progress_bar_loading is 0x7d; and loading_ll_no_network at 0x80 directly
	 * precedes login_rl_root (0x81).
	 */
	public static final int list_empty_iv_icon = 0x7f06007b;
	public static final int list_empty_rl_no_data = 0x7f06007a;
	public static final int list_empty_tv_tips = 0x7f06007c;
	public static final int loading_ll_no_network = 0x7f060080;
	public static final int loading_probar = 0x7f06007e;
	public static final int loading_tv_text = 0x7f06007f;
	/**=============登录与注册 开始==================*/
	public static final int login_et_pswd = 0x7f060083;
	public static final int login_et_username = 0x7f060082;
	public static final int login_et_valid_code = 0x7f060085;
	public static final int login_iv_valid_code = 0x7f060086;
	public static final int login_ll_valid_code = 0x7f060084;
	public static final int login_btn_login = 0x7f060087;
	public static final int login_register_indicator = 0x7f060089;
	public static final int login_register_pager = 0x7f06008a;
	/**
	 * Login IDs fill 0x81 to 0x8a. The three login_register fields (titlebar 0x88, indicator 0x89,
	 * pager 0x8a) directly follow login_btn_login (0x87).
	 */
	public static final int login_register_rl_titlebar = 0x7f060088;
	public static final int login_rl_root = 0x7f060081;
	/**=============登录与注册 结束==================*/
	public static final int main_iv_copybook = 0x7f06008e;
	/**
	 * content (0x8b) comes right before the main tab IDs, which fill 0x8c to 0x93 in icon and text
	 * pairs: home, copybook, homework, ta_dynamic.
	 */
	public static final int main_iv_home = 0x7f06008c;
	public static final int main_iv_homework = 0x7f060090;
	public static final int main_iv_ta_dynamic = 0x7f060092;
	public static final int main_tv_copybook = 0x7f06008f;
	public static final int main_tv_home = 0x7f06008d;
	public static final int main_tv_homework = 0x7f060091;
	public static final int main_tv_ta_dynamic = 0x7f060093;
	public static final int manualOnly = 0x7f060007;
	public static final int mediacontroller_controls = 0x7f06009a;
	public static final int mediacontroller_file_name = 0x7f060097;
	public static final int mediacontroller_iv_video_mode = 0x7f0600a0;
	public static final int mediacontroller_play_pause = 0x7f06009b;
	public static final int mediacontroller_seekbar = 0x7f06009c;
	public static final int mediacontroller_ll_times = 0x7f06009d;
	public static final int mediacontroller_ll_info = 0x7f060111;
	public static final int mediacontroller_rl_control = 0x7f060112;
	public static final int mediacontroller_time_total = 0x7f06009f;
	public static final int msg_fails = 0x7f060010;
	public static final int msg_success = 0x7f06000f;
	/**
	 * Entry 0x0e. none, triangle and underline take 0x1b to 0x1d, just before bottom (0x1e) and
	 * top (0x1f).
	 */
	public static final int never = 0x7f06000e;
	public static final int none = 0x7f06001b;
	public static final int triangle = 0x7f06001c;
	public static final int underline = 0x7f06001d;
	/**
	 * operation_bg, operation_full and operation_percent fill 0x31 to 0x33, between the album and
	 * capture runs. operation_info and operation_volume_brightness sit at 0xa1 and 0xa2.
	 */
	public static final int operation_bg = 0x7f060031;
	public static final int operation_full = 0x7f060032;
	public static final int operation_percent = 0x7f060033;
	public static final int operation_info = 0x7f0600a1;
	public static final int operation_volume_brightness = 0x7f0600a2;
	public static final int overlay_foreground_list_item_cb_checked = 0x7f0600aa;
	public static final int overlay_foreground_list_item_iv_show = 0x7f0600a9;
	public static final int overlay_network_list_item_iv_download = 0x7f0600ac;
	public static final int overlay_network_list_item_iv_show = 0x7f0600ab;
	/**=============叠加图片 开始==================*/
	public static final int overlay_photo_fr_content = 0x7f0600ad;
	/**
	 * The overlay photo IDs span 0xad to 0xbc, and the three titlebar_back IDs (0xb1 to 0xb3) fall
	 * inside that span, between overlay_photo_ll_titlebar (0xb0) and overlay_photo_rl_bottom
	 * (0xb4).
	 */
	public static final int overlay_photo_iv_foreground = 0x7f0600af;
	public static final int overlay_photo_sv_take_photo = 0x7f0600ae;
	public static final int overlay_photo_ll_titlebar = 0x7f0600b0;
	public static final int overlay_photo_rl_bottom = 0x7f0600b4;
	public static final int overlay_photo_iv_take = 0x7f0600b7;
	public static final int overlay_photo_tv_choose_bg = 0x7f0600b9;
	public static final int overlay_photo_tv_choose_network = 0x7f0600ba;
	public static final int overlay_photo_tv_foreground_pics = 0x7f0600b8;
	public static final int overlay_photo_tbtn_flash = 0x7f0600b6;
	public static final int overlay_photo_tv_reset_foreground = 0x7f0600b5;
	public static final int overlay_photo_tv_album = 0x7f0600bc;
	public static final int overlay_photo_tv_take_photo = 0x7f0600bb;
	/**=============叠加图片 结束==================*/
	public static final int progress_bar_loading = 0x7f06007d;
	
	/**=============下拉刷新 开始==================*/
	public static final int pullDownFromTop = 0x7f060008;
	public static final int pullFromEnd = 0x7f060005;
	public static final int pullFromStart = 0x7f060004;
	public static final int pullUpFromBottom = 0x7f060009;
	public static final int pull_to_refresh_image = 0x7f0600d2;
	public static final int pull_to_refresh_progress = 0x7f0600d3;
	public static final int pull_to_refresh_sub_text = 0x7f0600d7;
	public static final int pull_to_refresh_text = 0x7f0600d6;
	/**
	 * The pull-to-refresh view IDs fill 0xd1 to 0xd7: fl_inner, image, progress, rl_inner,
	 * ll_inner, text, sub_text.
	 */
	public static final int fl_inner = 0x7f0600d1;
	public static final int ll_inner = 0x7f0600d5;
	/**=============下拉刷新 结束==================*/
	
	public static final int quit = 0x7f060018;
	/**=============登录与注册 开始==================*/
	public static final int register_et_pswd = 0x7f0600da;
	/**
	 * Register IDs fill 0xd8 (register_rl_root) to 0xde (register_btn_register).
	 */
	public static final int register_et_username = 0x7f0600d9;
	public static final int register_et_valid_code = 0x7f0600dc;
	public static final int register_ll_valid_code = 0x7f0600db;
	public static final int register_btn_register = 0x7f0600de;
	public static final int register_btn_valid_code_fetch = 0x7f0600dd;
	public static final int register_rl_root = 0x7f0600d8;
	/**=============登录与注册 结束==================*/
	
	public static final int restart_preview = 0x7f060019;
	public static final int return_scan_result = 0x7f06001a;
	public static final int encode_failed = 0x7f060015;
	public static final int encode_succeeded = 0x7f060016;
	/**=============布局 叠加图片 开始==================*/
	public static final int overlay_photo_foreground_ll_loading = 0x7f0600be;
	/**
	 * The foreground, network, result and share IDs form one run from 0xbd to 0xd0. It starts
	 * right after overlay_photo_tv_album (0xbc) and ends right before fl_inner (0xd1).
	 */
	public static final int overlay_photo_foreground_pics_iv_divider = 0x7f0600c1;
	public static final int overlay_photo_foreground_pics_list_gridview = 0x7f0600bf;
	public static final int overlay_photo_foreground_pics_rl_bottom = 0x7f0600c0;
	public static final int overlay_photo_foreground_pics_rl_titlebar = 0x7f0600bd;
	public static final int overlay_photo_foreground_pics_tbtn_checked = 0x7f0600c2;
	public static final int overlay_photo_foreground_pics_tv_delete = 0x7f0600c3;
	public static final int overlay_photo_network_ll_loading = 0x7f0600c4;
	public static final int overlay_photo_network_pics_list_gridview = 0x7f0600c5;
	public static final int overlay_photo_result_ll_titlebar = 0x7f0600c6;
	public static final int overlay_photo_result_rl_no_network = 0x7f0600c7;
	public static final int overlay_photo_result_rl_bg = 0x7f0600c8;
	public static final int overlay_photo_result_iv_background = 0x7f0600c9;
	public static final int overlay_photo_result_iv_foreground = 0x7f0600ca;
	public static final int overlay_photo_result_rl_bottom = 0x7f0600cb;
	public static final int overlay_photo_result_tv_color = 0x7f0600cf;
	public static final int overlay_photo_result_tv_save_album = 0x7f0600d0;
	public static final int overlay_photo_share_cb_weixin = 0x7f0600cd;
	public static final int overlay_photo_share_cb_weixincomments = 0x7f0600ce;
	public static final int overlay_photo_tv_share_tips = 0x7f0600cc;
	/**=============布局 叠加图片 结束==================*/
	public static final int rl_inner = 0x7f0600d4;
	
	public static final int rotate = 0x7f06000a;
	public static final int scrollview = 0x7f060002;
	public static final int webview = 0x7f060001;
	/**
	 * From 0xdf on, runs follow one another: single picture 0xdf to 0xe3, splash 0xe4 to 0xe6,
	 * titlebar_main 0xe7 to 0xe9, viewpager 0xea, user guide 0xeb to 0xf1, video_player_root 0xf2,
	 * words_detail 0xf3 and 0xf4, then the other video player IDs 0xf5 to 0xf7.
	 */
	public static final int single_pic_probar_loading = 0x7f0600e1;
	public static final int single_pic_show_iv_show = 0x7f0600e0;
	public static final int single_pic_show_rl_titlebar = 0x7f0600e2;
	public static final int single_pic_show_root = 0x7f0600df;
	public static final int single_pic_show_tv_desc = 0x7f0600e3;
	public static final int splash_help_btn_skip = 0x7f0600e6;
	public static final int splash_help_iv_icon = 0x7f0600e5;
	public static final int splash_help_titlebar = 0x7f0600e4;
	/**=============登录与注册 开始==================*/
	public static final int titlebar_back_tv_back = 0x7f0600b1;
	public static final int titlebar_back_tv_right = 0x7f0600b3;
	public static final int titlebar_back_tv_title = 0x7f0600b2;
	/**=============登录与注册 结束==================*/
	public static final int titlebar_main_tv_right = 0x7f0600e9;
	public static final int titlebar_main_tv_title = 0x7f0600e8;
	public static final int titlebar_main_ll = 0x7f0600e7;
	public static final int user_guide_iv_1 = 0x7f0600ed;
	public static final int user_guide_iv_2 = 0x7f0600ee;
	public static final int user_guide_iv_3 = 0x7f0600ef;
	/**=============使用指南 开始==================*/
	public static final int user_guide_ll_bottom = 0x7f0600ec;
	public static final int user_guide_ll_point = 0x7f0600eb;
	public static final int user_guide_btn_skip = 0x7f0600f0;
	public static final int user_guide_btn_login = 0x7f0600f1;
	/**=============使用指南 结束==================*/
	
	/**=============视频播放 开始==================*/
	public static final int video_player_root = 0x7f0600f2;
	public static final int video_player_fl_parent = 0x7f0600f5;
	public static final int video_player_surface = 0x7f0600f6;
	public static final int video_player_probar_loading = 0x7f0600f7;
	/**=============视频播放 结束==================*/
	
	public static final int wish_add_et_content = 0x7f0600f9;
	public static final int wish_add_gv_pics = 0x7f0600fa;
	public static final int wish_add_pic_item_iv_thumb = 0x7f0600fb;
	public static final int wish_add_item_iv_delete = 0x7f0600fc;
	public static final int wishes_item_iv_show = 0x7f0600fd;
	public static final int wishes_item_tv_time = 0x7f0600fe;
	
	/**=============准备课文 开始==================*/
	public static final int words_detail_ll_titlebar = 0x7f0600f3;
	/**
	 * words_detail takes 0xf3 and 0xf4, inside the video player span. The words list and video IDs
	 * fill 0x106 to 0x110.
	 */
	public static final int words_detail_ll_loading = 0x7f0600f4;
	public static final int words_list_ll_loading = 0x7f060106;
	public static final int words_list_gridview = 0x7f060107;
	public static final int words_list_item_fl_parent = 0x7f060108;
	public static final int words_list_item_iv_bg = 0x7f060109;
	public static final int words_list_item_tv_words = 0x7f06010a;
	public static final int words_video_root = 0x7f06010b;
	public static final int words_video_ll_titlebar = 0x7f06010c;
	public static final int words_video_rl_loading = 0x7f06010d;
	public static final int words_video_fl_content = 0x7f06010e;
	public static final int words_video_sv = 0x7f06010f;
	public static final int words_video_probar_loading = 0x7f060110;
	/**=============准备课文 结束==================*/
	
	/**=============新建作业 开始==================*/
	
	public static final int works_add_fl_content = 0x7f060118;
	/**
	 * works_add IDs fill 0x118 to 0x120. In value order the picture chooser runs take_photo 0x11e,
	 * album 0x11f, cancel 0x120.
	 */
	public static final int wroks_add_sv_preview_view = 0x7f060119;
	public static final int works_add_viewfinder_view = 0x7f06011a;
	public static final int works_add_rl_titlebar = 0x7f06011b;
	public static final int works_add_iv_take = 0x7f06011c;
	public static final int works_add_tv_tips = 0x7f06011d;
	public static final int works_add_pic_choose_btn_album = 0x7f06011f;
	public static final int works_add_pic_choose_btn_cancel = 0x7f060120;
	public static final int works_add_pic_choose_btn_take_photo = 0x7f06011e;
	/**=============新建作业 结束==================*/
	
	/**=============拍照作业列表 开始==================*/
	public static final int works_list_ll_loading = 0x7f060116;
	/**
	 * works_list_ll_loading (0x116) and works_listview (0x117) precede the works_add run. The
	 * works_item IDs fill 0x121 to 0x125.
	 */
	public static final int works_listview = 0x7f060117;
	public static final int works_item_fr_thumb = 0x7f060121;
	public static final int works_item_iv_bg = 0x7f060123;
	public static final int works_item_iv_show = 0x7f060122;
	public static final int works_item_tv_status = 0x7f060125;
	public static final int works_item_tv_time = 0x7f060124;
	/**=============拍照作业列表 结束==================*/
	
	public static final int error_rl = 0x7f0600a4;
	/**
	 * Error IDs fill 0xa4 to 0xa8 in the order rl, rl_no_data, iv_icon, tv_tips, tv_retry.
	 */
	public static final int error_rl_no_data = 0x7f0600a5;
	public static final int list_empty_rl = 0x7f060079;
	public static final int error_tv_retry = 0x7f0600a8;
	public static final int error_iv_icon = 0x7f0600a6;
	public static final int error_tv_tips = 0x7f0600a7;
}
