/*
 * Maps attribute names to Android resource IDs of type 0x01, the byte after the 0x7f package byte,
 * so layouts and styles can refer to custom attributes by ID. The constants are listed by name,
 * while their entry indices follow another order, so a name's position says nothing about its
 * value. Only the value has to agree with the resource table the app is packaged with, so
 * reordering lines changes nothing but editing a number does.
 */
package com.youku.words;

public final class R$attr {
	/**
	 * animationVelocity is entry 0x29 while the next name, centered, is 0x36, so neighbouring
	 * lines are not neighbouring IDs.
	 */
	public static final int animationVelocity = 0x7f010029;
	public static final int centered = 0x7f010036;
	public static final int clipPadding = 0x7f010040;
	public static final int cropImageStyle = 0x7f010016;
	public static final int enableSwipe = 0x7f010015;
	public static final int fadeDelay = 0x7f01004c;
	public static final int fadeLength = 0x7f01004d;
	public static final int fades = 0x7f01004b;
	public static final int fillColor = 0x7f01003a;
	public static final int footerColor = 0x7f010041;
	public static final int footerIndicatorHeight = 0x7f010044;
	public static final int footerIndicatorStyle = 0x7f010043;
	public static final int footerIndicatorUnderlinePadding = 0x7f010045;
	public static final int footerLineHeight = 0x7f010042;
	public static final int footerPadding = 0x7f010046;
	public static final int gapWidth = 0x7f01003f;
	/**
	 * highlightColor at 0x17 sits between cropImageStyle at 0x16 and showThirds at 0x18, even
	 * though those names are spread across the list.
	 */
	public static final int highlightColor = 0x7f010017;
	public static final int insetBottom = 0x7f01002f;
	public static final int insetLeft = 0x7f01002c;
	public static final int insetRight = 0x7f01002d;
	public static final int insetTop = 0x7f01002e;
	public static final int linePosition = 0x7f010047;
	public static final int lineWidth = 0x7f01003e;
	public static final int measureFactor = 0x7f01002b;
	public static final int offColor = 0x7f010026;
	public static final int offDrawable = 0x7f01001c;
	public static final int onColor = 0x7f010025;
	public static final int onDrawable = 0x7f01001b;
	public static final int onSwipeFinish = 0x7f010014;
	public static final int pageColor = 0x7f01003b;
	/**
	 * The twenty ptr-prefixed attributes take the lowest entries, 0x00 through 0x13, though they
	 * appear mid-list; ptrRefreshableViewBackground at 0x7f010000 is entry 0.
	 */
	public static final int ptrAdapterViewBackground = 0x7f010011;
	public static final int ptrAnimationStyle = 0x7f01000c;
	public static final int ptrDrawable = 0x7f010006;
	public static final int ptrDrawableBottom = 0x7f010013;
	public static final int ptrDrawableEnd = 0x7f010008;
	public static final int ptrDrawableStart = 0x7f010007;
	public static final int ptrDrawableTop = 0x7f010012;
	public static final int ptrHeaderBackground = 0x7f010001;
	public static final int ptrHeaderSubTextColor = 0x7f010003;
	public static final int ptrHeaderTextAppearance = 0x7f01000a;
	public static final int ptrHeaderTextColor = 0x7f010002;
	public static final int ptrIndeterminateDrawable = 0x7f010010;
	public static final int ptrListViewExtrasEnabled = 0x7f01000e;
	public static final int ptrMode = 0x7f010004;
	public static final int ptrOverScroll = 0x7f010009;
	public static final int ptrRefreshableViewBackground = 0x7f010000;
	public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
	public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
	public static final int ptrShowIndicator = 0x7f010005;
	public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
	public static final int radius = 0x7f01002a;
	public static final int selectedBold = 0x7f010048;
	public static final int selectedColor = 0x7f010037;
	public static final int showCircle = 0x7f010019;
	public static final int showHandles = 0x7f01001a;
	public static final int showThirds = 0x7f010018;
	public static final int snap = 0x7f01003c;
	public static final int strokeColor = 0x7f01003d;
	public static final int strokeWidth = 0x7f010038;
	public static final int thumbColor = 0x7f010027;
	public static final int thumbDrawable = 0x7f01001d;
	public static final int thumbPressedColor = 0x7f010028;
	/**
	 * The thumb_ group runs from thumb_margin at 0x1e through thumb_height at 0x24, with the four
	 * margin variants at 0x1f to 0x22 and thumb_width at 0x23.
	 */
	public static final int thumb_height = 0x7f010024;
	public static final int thumb_margin = 0x7f01001e;
	public static final int thumb_marginBottom = 0x7f010020;
	public static final int thumb_marginLeft = 0x7f010021;
	public static final int thumb_marginRight = 0x7f010022;
	public static final int thumb_marginTop = 0x7f01001f;
	public static final int thumb_width = 0x7f010023;
	public static final int titlePadding = 0x7f010049;
	public static final int topPadding = 0x7f01004a;
	public static final int unselectedColor = 0x7f010039;
	/**
	 * The six vpi style entries occupy 0x30 to 0x35, but the Tab style is 0x34 and the Title style
	 * 0x33, the reverse of their listed order.
	 */
	public static final int vpiCirclePageIndicatorStyle = 0x7f010030;
	public static final int vpiIconPageIndicatorStyle = 0x7f010031;
	public static final int vpiLinePageIndicatorStyle = 0x7f010032;
	public static final int vpiTabPageIndicatorStyle = 0x7f010034;
	public static final int vpiTitlePageIndicatorStyle = 0x7f010033;
	/**
	 * The largest entry index in this class is 0x4d, held by fadeLength rather than by this
	 * last-listed name.
	 */
	public static final int vpiUnderlinePageIndicatorStyle = 0x7f010035;
}
