/*
 * Holds the integer IDs of the app's layout resources as compile-time constants, grouped by
 * screen. Most are written in decimal and two in hexadecimal, but all share the 0x7f03 prefix; for
 * example, 2130903040 equals 0x7f030000, so subtracting 2130903040 gives the entry index.
 */
package com.youku.words;

/**
 * Values are inlined into readers at compile time, so readers must be rebuilt after any change
 * here.
 */
public final class R$layout {
	/**=============登录与激活 开始==================*/
	public static final int activation = 2130903040;
	/**=============登录与激活 结束==================*/
	/**=============大图展示 开始==================*/
	public static final int album = 2130903041;
	/**=============大图展示 结束==================*/
	
	public static final int brightness_volumn = 2130903042;
	/**=============图片拍摄 开始==================*/
	public static final int capture = 2130903043;
	public static final int common_toast = 2130903044;
	/**=============图片拍摄 结束==================*/
	public static final int crop__activity_crop=0x7f030005;
	/**
	 * 0x7f030005 and 0x7f030006 equal 2130903045 and 2130903046. This hex pair fills entries 5 and
	 * 6, between common_toast (2130903044, entry 4) and dialog (2130903047, entry 7).
	 */
	public static final int crop__layout_done_cancel=0x7f030006;
	/**=============自定义对话框 开始==================*/
	public static final int dialog = 2130903047;
	/**=============自定义对话框 结束==================*/
	
	/**=============我的动态 开始==================*/
	public static final int dynamic = 2130903048;
	public static final int dynamic_item = 2130903049;
	public static final int dynamic_item_wish = 2130903050;
	public static final int dynamic_item_words = 2130903051;
	public static final int dynamic_item_works = 2130903052;
	public static final int dynamic_list_header = 2130903053;
	public static final int dynamic_list_item_left = 2130903054;
	public static final int dynamic_review_item = 2130903055;
	/**
	 * Entry 25 (2130903065 minus 2130903040). It falls between mediacontroller (entry 24) and
	 * no_network (entry 26) despite its place in this group.
	 */
	public static final int my_dynamic = 2130903065;
	/**=============我的动态 结束==================*/
	
	/**=============首页 开始==================*/
	public static final int home = 2130903056;
	/**=============首页 结束==================*/
	
	public static final int list_empty = 2130903057;
	public static final int loading = 2130903058;
	public static final int loading_progress = 2130903059;
	/**=============登录与注册 开始==================*/
	public static final int login = 2130903060;
	public static final int login_register = 2130903061;
	/**=============登录与注册 结束==================*/
	
	public static final int main = 2130903062;
	public static final int main_tab_item_view_add = 2130903063;
	public static final int mediacontroller = 2130903064;
	public static final int no_network = 2130903066;
	public static final int overlay_foreground_pic_list_item = 2130903067;
	public static final int overlay_network_pic_list_item = 2130903068;
	/**=============叠加图片 开始==================*/
	public static final int overlay_photo = 2130903069;
	public static final int overlay_photo_choose_foreground = 2130903070;
	/**=============叠加图片 结束==================*/
	public static final int pull_to_refresh_header_horizontal = 2130903074;
	/**
	 * Entries 34 and 35. The three overlay layouts declared further down take entries 31 to 33,
	 * just before them.
	 */
	public static final int pull_to_refresh_header_vertical = 2130903075;
	/**=============登录与注册 开始==================*/
	public static final int register = 2130903076;
	/**=============登录与注册 结束==================*/
	public static final int single_pic_show = 2130903077;
	public static final int splash_help = 2130903078;
	
	public static final int titlebar_back = 2130903079;
	public static final int titlebar_main = 2130903080;
	/**=============使用指南 开始==================*/
	public static final int user_guide = 2130903081;
	/**=============使用指南 结束==================*/
	
	/**=============视频播放 开始==================*/
	public static final int video_player = 2130903082;
	/**=============视频播放 结束==================*/
	
	public static final int wish_add = 2130903083;
	public static final int wish_add_pic_choose = 2130903084;
	public static final int wish_add_pic_item = 2130903085;
	
	/**=============准备课文 开始==================*/
	public static final int words_detail = 2130903087;
	public static final int words_list = 2130903088;
	public static final int words_list_item = 2130903089;
	public static final int words_video = 2130903090;
	/**=============准备课文 结束==================*/
	
	/**=============新建作业 开始==================*/
	public static final int works_add = 2130903092;
	/**=============新建作业 结束==================*/
	
	/**=============叠加图片 开始==================*/
	public static final int overlay_photo_foreground_pics = 2130903071;
	/**
	 * Entries 31 to 33, directly after overlay_photo_choose_foreground (entry 30).
	 */
	public static final int overlay_photo_network_pics = 2130903072;
	public static final int overlay_photo_result = 2130903073;
	/**=============叠加图片 结束==================*/
	
	public static final int works_add_pic_choose = 2130903093;
	
	public static final int works_item = 2130903094;
	/**
	 * Entry 55, the largest layout value in the class.
	 */
	public static final int works_item_home = 2130903095;
	
	/**
	 * Entry 46, between wish_add_pic_item (45) and words_detail (47). works (51) likewise sits
	 * between words_video (50) and works_add (52).
	 */
	public static final int wishes_item = 2130903086;
	
	/**=============我的作业 开始==================*/
	public static final int works = 2130903091;
	/**=============我的作业 结束==================*/
}
