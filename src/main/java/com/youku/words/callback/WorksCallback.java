package com.youku.words.callback;

import com.youku.words.model.Works;

/**
 * Two notifications: the works alone, or the works with a path.
 */
public interface WorksCallback {
	
	void onWorksLoaded(Works works);
	
	void onWorksLoadedWithPath(Works works, String path);
}
