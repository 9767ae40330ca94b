package com.youku.words.view.ocr;

import com.google.a.e_2;

/**
 * Holds the finder view it was constructed with, and never changes it.
 */
public final class FinderViewHandler implements e_2 {
	
	private final CustomFinderView finderView;
	
	public FinderViewHandler(CustomFinderView fv) {
		finderView = fv;
	}
}
