// Stand-in for ShareSDK's WechatHandlerActivity (the screen WeChat opens with its requests): reads
// the request from the intent extras WeChat sends and hands it to the matching hook, then closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	private static final int COMMAND_GETMESSAGE_FROM_WX = 3;
	private static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			WXMediaMessage msg = new WXMediaMessage();
			if (extras.containsKey("_wxappextendobject_extInfo")) {
				WXAppExtendObject obj = new WXAppExtendObject();
				obj.extInfo = extras.getString("_wxappextendobject_extInfo");
				msg.mediaObject = obj;
			}
			switch (extras.getInt("_wxapi_command_type")) {
			case COMMAND_GETMESSAGE_FROM_WX:
				onGetMessageFromWXReq(msg);
				break;
			case COMMAND_SHOWMESSAGE_FROM_WX:
				onShowMessageFromWXReq(msg);
				break;
			}
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
