package com.zj.support.net.api;

/**
 * What a screen sends along with a request and gets back in its ApiResponse. pageId tags the
 * request so the page can cancel it; id tells the page's requests apart.
 */
public class ApiRequest {
	public int pageId;
	public long id;
	/**
	 * When set, the reply's Set-Cookie comes back in ApiResponse.cookies.
	 */
	public boolean needCookies;
	public String url;
	/**
	 * Key under which the screen stores the reply for the next start.
	 */
	public String cacheKey;

	public ApiRequest(int pageId) {
		this(pageId, 0L);
	}

	public ApiRequest(int pageId, long id) {
		this.pageId = pageId;
		this.id = id;
	}
}
