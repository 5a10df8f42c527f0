// Stand-in for ShareSDK (sharing service): the screen WeChat starts. It does WeChat's part from
// the starting Intent's extras:
//   "extInfo" (String)      - when present, the message's mediaObject is a WXAppExtendObject
//                             carrying it; otherwise mediaObject is null.
//   "showMessage" (boolean) - true: onShowMessageFromWXReq (a message to show);
//                             false: onGetMessageFromWXReq (WeChat asks the app for content).
//                             Defaults to true when "extInfo" is present, else false.
// Then the screen finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_EXT_INFO = "extInfo";
    public static final String EXTRA_SHOW_MESSAGE = "showMessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
        WXMediaMessage message = new WXMediaMessage();
        if (extInfo != null) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = extInfo;
            message.mediaObject = object;
        }
        if (intent.getBooleanExtra(EXTRA_SHOW_MESSAGE, extInfo != null)) {
            onShowMessageFromWXReq(message);
        } else {
            onGetMessageFromWXReq(message);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
