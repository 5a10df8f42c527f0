// Stand-in for ShareSDK (sharing service): a message that WeChat hands to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    /** A WXAppExtendObject, or null. */
    public Object mediaObject;
}
