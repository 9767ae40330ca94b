package com.youku.words.callback;

import com.youku.words.model.Works;

/**
 * A work's upload succeeded, or failed with the server's message.
 */
public interface WorksCallback {
	
	void onWorksUploaded(Works works);
	
	void onWorksUploadFailed(Works works, String error);
}
