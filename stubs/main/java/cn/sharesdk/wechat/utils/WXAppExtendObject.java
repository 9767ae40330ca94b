// Stand-in for WeChat's WXAppExtendObject (app data carried by a message): its extInfo.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
