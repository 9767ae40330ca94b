/*
 * Receives messages through ShareSDK's WechatHandlerActivity: a request message relaunches this
 * app, and a shown message with app-extension content is toasted.
 */
package com.youku.words.control.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// The extInfo text is shown only when the media object is a WXAppExtendObject; other
		// messages are ignored.
		if (null != msg && null != msg.mediaObject
				&& msg.mediaObject instanceof WXAppExtendObject) {
			WXAppExtendObject wxObj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, wxObj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
