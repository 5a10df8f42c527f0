/*
 * Handles requests that arrive from WeChat through the ShareSDK handler activity. A get-message
 * request relaunches this app through its launcher intent. A show-message request toasts the
 * extInfo text, but only when the message carries a WXAppExtendObject.
 */
package com.lc.fortunecat.activity;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMsg) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMsg) {
        if (wxMsg != null && wxMsg.mediaObject != null
                && (wxMsg.mediaObject instanceof WXAppExtendObject)) {

            Toast.makeText(this, ((WXAppExtendObject) wxMsg.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
