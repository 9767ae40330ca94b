/*
 * Hands a loaded User model back to whoever requested it.
 */
package com.youku.words.callback;

import com.youku.words.model.User;

public interface UserCallback {

	void onUserLoaded(User user);
}
