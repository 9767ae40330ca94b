package com.zj.support.net.api;

/**
 * A reply (or a failure, or a cached reply) with the request it answers. body is the reply text.
 */
public class ApiResponse {
	public String body;
	public ApiRequest request;
	/**
	 * "name=value" of the reply's Set-Cookie, only when request.needCookies.
	 */
	public String cookies;

	public ApiResponse(ApiRequest request, String body, String cookies) {
		this.request = request;
		this.body = body;
		this.cookies = cookies;
	}
}
