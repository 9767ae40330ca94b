/*
 * Single-method interface through which a finished task hands back its string result.
 */
package com.youku.words;

public interface Callback {
	public void onResult(String content);
}
