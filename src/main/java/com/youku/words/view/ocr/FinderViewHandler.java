/*
 * Wraps a CustomFinderView as a ZXing ResultPointCallback, holding a fixed reference to it.
 */
package com.youku.words.view.ocr;

import com.google.zxing.ResultPointCallback;

public final class FinderViewHandler implements ResultPointCallback {
	
	private final CustomFinderView finderView;
	
	public FinderViewHandler(CustomFinderView fv) {
		finderView = fv;
	}
}
