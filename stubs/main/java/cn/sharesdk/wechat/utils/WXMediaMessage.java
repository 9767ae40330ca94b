// Stand-in for WeChat's WXMediaMessage (a message WeChat hands to the app): its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
