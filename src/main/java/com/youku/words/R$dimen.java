/*
 * Lists Android resource IDs for dimension resources, type byte 0x05 under package 0x7f, so sizes
 * and margins are fetched by ID rather than by value. The number in a name such as margin_16 is
 * only part of the name; the ID is an index and carries no size.
 */
package com.youku.words;

public final class R$dimen {
	/**
	 * bottombar_height comes first but holds entry 0x15, while activity_horizontal_margin holds
	 * entry 0, and words_list_text_size at 0x16 sits between it and titlebar_tv_margin at 0x17.
	 */
	public static final int bottombar_height = 0x7f050015;
	public static final int activity_horizontal_margin = 0x7f050000;
	public static final int activity_vertical_margin = 0x7f050001;
	public static final int crop__bar_height = 0x7f050014;
	public static final int divider_height = 0x7f050009;
	public static final int header_footer_left_right_padding = 0x7f050002;
	public static final int header_footer_top_bottom_padding = 0x7f050003;
	public static final int indicator_corner_radius = 0x7f050005;
	public static final int indicator_internal_padding = 0x7f050006;
	public static final int indicator_right_padding = 0x7f050004;
	public static final int list_first_level = 0x7f050010;
	public static final int list_second_level = 0x7f050011;
	public static final int list_third_level = 0x7f050012;
	public static final int margin_16 = 0x7f05000d;
	public static final int margin_3 = 0x7f05000a;
	public static final int margin_5 = 0x7f05000b;
	public static final int margin_8 = 0x7f05000c;
	public static final int mediacontroller_height = 0x7f050013;
	public static final int probar_min_height = 0x7f050008;
	public static final int probar_min_width = 0x7f050007;
	public static final int title_tv_level = 0x7f05000e;
	public static final int title_tv_text_level = 0x7f05000f;
	public static final int titlebar_tv_margin = 0x7f050017;
	public static final int words_list_text_size = 0x7f050016;
}
