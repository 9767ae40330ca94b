/*
 * Hands a loaded Dynamic model back to whoever requested it.
 */
package com.youku.words.callback;

import com.youku.words.model.Dynamic;

public interface DynamicCallback {
	
	void onDynamicLoaded(Dynamic dynamic);
}
