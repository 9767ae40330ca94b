/*
 * Holds the integer IDs of the animation resources, each an Android resource ID whose top byte
 * 0x7f marks the app package and whose next byte 0x04 marks the anim type. Because R itself is
 * empty, these are reached as R$anim.name, not through R.
 */
package com.youku.words;

public final class R$anim {
	public static final int ani_common_bottombar_in = 0x7f040000;
	public static final int ani_common_bottombar_in_2 = 0x7f040001;
	public static final int ani_common_bottombar_out = 0x7f040002;
	public static final int ani_common_bottombar_out_2 = 0x7f040003;
	public static final int ani_common_titlebar_in = 0x7f040004;
	public static final int ani_common_titlebar_out = 0x7f040005;
	public static final int slide_in_from_bottom = 0x7f040006;
	public static final int slide_in_from_top = 0x7f040007;
	public static final int slide_left_in = 0x7f040008;
	public static final int slide_left_out = 0x7f040009;
	public static final int slide_none = 0x7f04000a;
	public static final int slide_out_to_bottom = 0x7f04000b;
	public static final int slide_out_to_top = 0x7f04000c;
	public static final int slide_right_in = 0x7f04000d;
	/**
	 * The low 16 bits give the entry index, so 0x7f04000e is entry 14, the last of these fifteen
	 * anim entries.
	 */
	public static final int slide_right_out = 0x7f04000e;
}
