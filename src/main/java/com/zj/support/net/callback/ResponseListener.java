package com.zj.support.net.callback;

/**
 * Each argument is an ApiResponse. onResponse: the network reply; onData: the reply read from the
 * cache; onError: the request failed.
 */
public interface ResponseListener {
	void onResponse(Object response);

	void onData(Object data);

	void onError(Object error);
}
