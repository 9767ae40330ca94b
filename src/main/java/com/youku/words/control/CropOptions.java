package com.youku.words.control;

/**
 * Crop settings read from the intent by CropImageActivity. Sizes are in bitmap pixels and 0 means
 * not set: fixedWidth/fixedHeight ("outputX"/"outputY") fix the crop box, maxWidth/maxHeight
 * ("maxOutputX"/"maxOutputY") limit it, aspectX:aspectY keeps its shape.
 */
public class CropOptions {
	public int aspectX;
	public int aspectY;
	public int fixedWidth;
	public int fixedHeight;
	public int maxWidth;
	public int maxHeight;
	/**
	 * Set by "isClearWhitePiexl": the image's dark strokes are recoloured black before cropping.
	 */
	public boolean clearWhitePixel;
}
