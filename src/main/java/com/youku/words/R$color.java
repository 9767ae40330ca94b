/*
 * Gives each color resource name its Android resource ID, with 0x7f as the package byte and 0x09
 * as the color type byte, so code can fetch a color by ID. Blank lines only group related names;
 * the IDs keep the order of the resource table, not the order shown here.
 */
package com.youku.words;

public final class R$color {
	public static final int alltranslucent = 0x7f090005;

	public static final int bg_color = 0x7f09000d;
	/**
	 * The crop__ colors hold the lowest entries, 0x00 to 0x03, with the pressed selector color at
	 * 0x02 placed before the focused one at 0x03.
	 */
	public static final int crop__button_bar = 0x7f090000;
	public static final int crop__button_text = 0x7f090001;
	public static final int crop__selector_focused = 0x7f090003;
	public static final int crop__selector_pressed = 0x7f090002;
	public static final int divider_color = 0x7f09000f;

	public static final int dynamic_list_left_line_color = 0x7f09000b;
	public static final int dynamic_list_reply_bg_color = 0x7f09000c;

	public static final int list_pull_refresh_bg = 0x7f090011;
	public static final int list_pull_refresh_tv = 0x7f090012;
	public static final int main_color = 0x7f090006;
	public static final int main_color_seletecd_text = 0x7f090008;
	public static final int main_text_color = 0x7f090007;
	public static final int main_text_color_selected = 0x7f090009;
	public static final int mediacontroller_bg = 0x7f09001a;
	public static final int mediacontroller_bg_pressed = 0x7f09001b;
	public static final int possible_result_points = 0x7f090018;
	public static final int result_view = 0x7f090019;

	/**
	 * seekbar_second_progress is entry 0x14 and seekbar_progress is 0x15, so these two do not
	 * follow their listed order.
	 */
	public static final int seekbar_bg = 0x7f090013;
	public static final int seekbar_progress = 0x7f090015;
	public static final int seekbar_second_progress = 0x7f090014;
	public static final int time_text_color = 0x7f09000a;
	public static final int tips_color = 0x7f090010;
	public static final int titlebar_color = 0x7f09000e;
	public static final int translucent = 0x7f090004;
	public static final int viewfinder_frame = 0x7f090016;
	public static final int viewfinder_mask = 0x7f090017;
	public static final int vpi__background_holo_dark = 0x7f09001c;
	public static final int vpi__background_holo_light = 0x7f09001d;
	public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f090020;
	public static final int vpi__bright_foreground_disabled_holo_light = 0x7f090021;
	public static final int vpi__bright_foreground_holo_dark = 0x7f09001e;
	public static final int vpi__bright_foreground_holo_light = 0x7f09001f;
	public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f090022;
	public static final int vpi__bright_foreground_inverse_holo_light = 0x7f090023;
	/**
	 * vpi__dark_theme at 0x7f090024 is entry 36, the largest here, which with entry 0 gives the
	 * thirty-seven color constants in this class.
	 */
	public static final int vpi__dark_theme = 0x7f090024;
}
